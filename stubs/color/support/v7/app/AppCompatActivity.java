// Stand-in for the color support library's AppCompatActivity: androidx's AppCompatActivity under the kit's name.
package color.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
