package app.ui;

/** Handle of a shown dialog that its row and button listeners close. */
public interface DialogHandle {
    void dismiss();
}
