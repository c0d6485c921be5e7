package tv.miritia.csclient.callback;

/**
 * Common base of the selectable list beans (BaseEntity, ItemList): carries the selection flag
 * that the edit lists toggle.
 */
public class d_2 {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
