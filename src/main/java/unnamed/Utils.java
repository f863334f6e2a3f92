/*
 * Offers setLights, which accepts a code and a value and does nothing.
 */
package unnamed;

public class Utils {

    public static void setLights(int code, int param) {
    }

}
