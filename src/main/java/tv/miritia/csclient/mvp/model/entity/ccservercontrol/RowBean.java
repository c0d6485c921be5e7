/*
 * A pair of strings, rowkey and rowval, both null until set; the getters and setters read and
 * write them with no checks.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

public class RowBean {

    private String rowkey;
    private String rowval;

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getRowval() {
        return rowval;
    }

    public void setRowval(String rowval) {
        this.rowval = rowval;
    }
}
