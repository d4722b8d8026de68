/*
 * Binds the schedule-details screen, taking its views in a fixed order and storing most of them
 * under two field names each. The generic names (cardFirst, iconPrimary, textOne and so on) and
 * the specific ones (eventTypeHolder, imgEventType, txtTitle and so on) hold the same objects, so
 * either set can be used.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingbase.LayoutBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of the schedule-details screen, activity_schedule_details: the event's title, date,
 * reminders, colour and event type, and its edit button.
 */
public final class ScheduleDetailsBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final CardView cardFirst, cardSecond, cardThird, eventTypeHolder;
    public final ImageView iconPrimary, iconSecondary, imgEventType, btnEdit, colorView;
    public final TextView textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight;
    public final TextView txtTitle, txtDate, txtReminder1, txtReminder2, txtReminder3, txtEventType;

    /**
     * Mapping goes by argument position, not by name: tvStart becomes txtDate, tvEnd becomes
     * txtReminder1, toolbarTvNotify becomes txtReminder2, tvDescription becomes txtReminder3 and
     * tvTodo becomes txtEventType.
     */
    public ScheduleDetailsBinding(ConstraintLayout root, CardView diaryCard, CardView feelCard, ImageView imgEdit,
            MaterialToolbar toolbar, CardView todoCard, ImageView toolbarBack, ImageView toolbarMenu, TextView tvChecked,
            TextView tvDescription, TextView tvDiary, TextView tvEnd, TextView tvFeel, TextView tvStart,
            TextView toolbarTvNotify, TextView tvTitle, TextView tvTodo) {
        this.root = root;
        this.toolbar = toolbar;
        this.cardFirst = this.eventTypeHolder = todoCard;
        this.cardSecond = diaryCard;
        this.cardThird = feelCard;
        this.iconPrimary = this.imgEventType = toolbarBack;
        this.iconSecondary = this.btnEdit = imgEdit;
        // colorView is the toolbarMenu argument and has no generic alias, and textSeven and
        // textEight likewise have no specific one.
        this.colorView = toolbarMenu;
        this.textOne = this.txtTitle = tvTitle;
        this.textTwo = this.txtDate = tvStart;
        this.textThree = this.txtReminder1 = tvEnd;
        this.textFour = this.txtReminder2 = toolbarTvNotify;
        this.textFive = this.txtReminder3 = tvDescription;
        this.textSix = this.txtEventType = tvTodo;
        this.textSeven = tvDiary;
        this.textEight = tvFeel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
