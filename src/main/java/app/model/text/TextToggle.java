/*
 * Mutable label paired with a selected flag, both public and set by the constructor.
 */
package app.model.text;

public class TextToggle {
    public boolean selected;
    public String label;

    public TextToggle(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
