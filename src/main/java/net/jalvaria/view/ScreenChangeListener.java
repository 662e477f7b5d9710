package net.jalvaria.view;

import com.brasatix.widget.OnScreenChangedListener;

class ScreenChangeListener implements OnScreenChangedListener {
    final IndexedScreenLayout owner;

    ScreenChangeListener(IndexedScreenLayout owner) {
        this.owner = owner;
    }

    /**
     * Called when the current screen index changes.
     *
     * @param curScreenIndex the new screen index.
     */
    @Override
    public void onScreenChanged(int curScreenIndex) {
        // Keeps the footer's selection in step with the container's current page.
        owner.selectIndicator(curScreenIndex);
    }

    /**
     * Snap and bounce are both reported as disabled to the container.
     */
    @Override
    public boolean isSnapEnabled() {
        return false;
    }

    @Override
    public boolean isBounceEnabled() {
        return false;
    }
}
