package app.album3;

import app.ui.TransitionFragment;

public interface ImportMenuDelegate {
    TransitionFragment getHost();
    void setInteractive(boolean interactive);
    void setTitle2(String title);
}
