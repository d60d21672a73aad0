/*
 * Contract for reading the OAID, VAID and AAID identifiers using a given Context.
 */
package app.util3;

import android.content.Context;

public interface IdProvider {
    public String getOaid(Context context);

    public String getVaid(Context context);

    public String getAaid(Context context);
}
