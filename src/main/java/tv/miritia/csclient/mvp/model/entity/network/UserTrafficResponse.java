/*
 * Holds three traffic counts for a user: monthly used, free and daily used. Each is an int whose
 * underscore name mirrors the keys shown in the sample.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class UserTrafficResponse {

    /**
     * month_used_traffic : 1
     * free_traffic : 2
     * day_used_traffic : 3
     */

    private int month_used_traffic; // 月已用流量

    private int free_traffic; // 免费流量

    private int day_used_traffic; // 日已用流量

    public int getMonth_used_traffic() {
        return month_used_traffic;
    }

    public void setMonth_used_traffic(int month_used_traffic) {
        this.month_used_traffic = month_used_traffic;
    }

    /**
     * Returned as stored; being an int, it reads 0 until set.
     */
    public int getFree_traffic() {
        return free_traffic;
    }

    public void setFree_traffic(int free_traffic) {
        this.free_traffic = free_traffic;
    }

    public int getDay_used_traffic() {
        return day_used_traffic;
    }

    public void setDay_used_traffic(int day_used_traffic) {
        this.day_used_traffic = day_used_traffic;
    }

    /**
     * Prints the three counts in declaration order with no units, since the class stores none.
     */
    @Override
    public String toString() {
        return "UserTrafficResponse{" +
                "month_used_traffic=" + month_used_traffic +
                ", free_traffic=" + free_traffic +
                ", day_used_traffic=" + day_used_traffic +
                '}';
    }
}
