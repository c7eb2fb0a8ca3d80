/*
 * Closes the given drawer on a click while it is open; a click on a closed drawer does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.valvaza.maintext.ui.BeginDrawer;

public class DrawerClickListener implements View.OnClickListener {
    public final BeginDrawer drawer;

    public DrawerClickListener(BeginDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        if (drawer.isOpen()) {
            drawer.close();
        }
    }
}
