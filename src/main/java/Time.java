//using this class to record beginning time
public class Time {
    private static long bg = 0;
    public static void setBg(long bg) {
        Time.bg = bg;
    }
    public static boolean ok() {
        // true once more than 5000 ms have passed since bg. While bg is still 0 it is always true.
        return System.currentTimeMillis() - bg > 5000;
    }
}
//deadline is 5sec
