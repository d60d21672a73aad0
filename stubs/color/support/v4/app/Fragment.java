// Stand-in for the color support library's Fragment: the kit's copy of the support Fragment, here the androidx one.
package color.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
