/*
 * Shows a radio dialog for how a repetition ends and answers one long that encodes the choice by
 * its sign. The constructor decodes the incoming limit into the controls. ClickHandler 10,
 * ClickHandler 11 and CallbackHandler 7 react to taps on the date, taps on the count and edits of
 * the count. The OK handler encodes the controls back into a long, and setTimeSeconds keeps the
 * stored day and its label in step.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.ScrollRadioBinding;
import app.functions.ResultCallback;
import app.ui.handlers.CallbackHandler;
import app.ui.handlers.ClickHandler;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;

import org.joda.time.format.DateTimeFormat;

/**
 * End of a repetition: forever (0), until a day (its time in seconds) or a number of times (the
 * count negated); OK answers the limit as a Long.
 */
public final class RepeatLimitDialog {
    private final Activity activity;
    private final ScrollRadioBinding binding;
    private final long startTs;
    private final TextView dateView;
    /**
     * Set when the fields are initialised, so setTimeSeconds can check this option even while the
     * constructor runs.
     */
    private final int untilId = View.generateViewId();
    /**
     * The chosen day in seconds; 0 means no day is chosen, and both the label and OK then fall
     * back to startTs.
     */
    private long timeSeconds;
    public final AlertDialog dialog;

    public RepeatLimitDialog(Activity activity, long limit, long startTs, int titleRes, ResultCallback callback) {
        this.activity = activity;
        this.startTs = startTs;
        binding = ScrollRadioBinding.inflate(activity.getLayoutInflater());
        RadioGroup group = binding.radioGroup;
        int foreverId = View.generateViewId();
        group.addView(radio(R.string.repeat_forever, foreverId));
        group.addView(radio(R.string.repeat_until, untilId));
        // Created before the first call to setTimeSeconds, which writes into it.
        dateView = new TextView(activity);
        dateView.setPadding(96, 0, 0, 24);
        dateView.setOnClickListener(new ClickHandler(10, this));
        group.addView(dateView);
        group.addView(radio(R.string.repeat_times, R.id.chkInstant));
        EditText count = new EditText(activity);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // A count limit arrives negated: -5 fills the field with 5.
        if (limit < 0) count.setText(String.valueOf(-limit));
        group.addView(count);
        setTimeSeconds(limit > 0 ? limit : 0);
        // Checks the option that matches the sign of limit, overriding any check made by
        // setTimeSeconds just above.
        group.check(limit > 0 ? untilId : limit < 0 ? R.id.chkInstant : foreverId);
        count.setOnClickListener(new ClickHandler(11, binding));
        CallbackHandler onText = new CallbackHandler(7, this);
        count.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int before, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int after) {}
            // Every change passes the field's whole text to CallbackHandler 7.
            @Override public void afterTextChanged(Editable s) { onText.invoke(s.toString()); }
        });
        dialog = new AlertDialog.Builder(activity).setTitle(titleRes).setView(binding.root)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    int checked = group.getCheckedRadioButtonId();
                    String times = UiUtils.getTextValue(count);
                    // "Until" with no day picked answers startTs. "Times" answers the negated
                    // count, at least 1, so an empty field or 0 gives -1 and 12 gives -12.
                    // "Forever" answers 0.
                    long result = checked == untilId ? (timeSeconds != 0 ? timeSeconds : startTs)
                            : checked == R.id.chkInstant ? -(times.isEmpty() ? 1 : Math.max(1, Long.parseLong(times))) : 0;
                    callback.onResult(Long.valueOf(result));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private RadioButton radio(int textRes, int id) {
        RadioButton button = new RadioButton(activity);
        button.setId(id);
        button.setText(textRes);
        return button;
    }

    public Activity getActivity() {
        return activity;
    }

    public ScrollRadioBinding getBinding() {
        return binding;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    /** The day picked for "until" (seconds); shows it and selects that option. */
    public void setTimeSeconds(long seconds) {
        timeSeconds = seconds;
        // Seconds become milliseconds for Joda, which prints the date in its default zone; 0 shows
        // the start day instead.
        dateView.setText(DateTimeFormat.mediumDate().print((seconds != 0 ? seconds : startTs) * 1000L));
        if (seconds != 0) binding.radioGroup.check(untilId);
    }
}
