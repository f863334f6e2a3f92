package unnamed;

public class Utils {

    /**
     * This takes a code and a parameter and does nothing with either.
     */
    public static void handleEvent(int code, int param) {
    }

}
