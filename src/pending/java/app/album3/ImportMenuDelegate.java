package app.album3;

import app.ui.TransitionFragment;

public interface ImportMenuDelegate {
    TransitionFragment hostFragment();
    void setInteractive(boolean interactive);
    void setTitle2(String title);
}
