/*
 * Holds one tab's name, its int iconName and a selection flag, with value equality over all three.
 */
package app.editor.undo;

public final class TabBarItem {
    public final String name;
    public final int iconName;
    /**
     * Because selected takes part in equals and hashCode, toggling it changes both, so an item
     * should not be toggled while it serves as a key in a hash-based set or map.
     */
    public boolean selected;

    /**
     * Arguments come in icon, name, selected order, unlike the field order.
     */
    public TabBarItem(int i, String str, boolean z) {
        this.name = str;
        this.iconName = i;
        this.selected = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj && (!(obj instanceof TabBarItem) || !this.name.equals(((TabBarItem) obj).name) || this.iconName != ((TabBarItem) obj).iconName || this.selected != ((TabBarItem) obj).selected)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int hashCode = this.name.hashCode();
        int i2 = this.iconName;
        // Each boolean value contributes its own fixed constant, one for true and one for false.
        if (this.selected) {
            i = 1231;
        } else {
            i = 1237;
        }
        return (((hashCode * 31) + i2) * 31) + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("PVPhotoEditorTabBarItem(name=");
        sb2.append(this.name);
        sb2.append(", iconName=");
        sb2.append(this.iconName);
        sb2.append(", selected=");
        sb2.append(this.selected);
        sb2.append(')');
        return sb2.toString();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
