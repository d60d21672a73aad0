/*
 * Callback that receives a part name and its version string.
 */
package app.util3;

public interface ResultCallback{  
    public void onResult(String partName, String version);  
}
