/*
 * Shows a start and an end time field, each opened through one shared date picker, and reports the
 * pair to a registered consumer whenever the chosen range changes. Each pick writes the formatted
 * date into its field and then calls onRangeChanged. That method compares the joined texts with
 * the last range it saw, and only when they differ does it pass a two-element array, start first.
 */
package com.midetro.android.roadtrans.shipper.fragment.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.roadtrans.shipper.R;

import java.util.Date;

/**
 * 时间范围过滤碎片
 */

public class TimeRangeFilterFragment extends Fragment {
    
    private TextView startTimeView = null;
    private TextView endTimeView = null;
    
    private Consumer<String[]> listener = null;
    private String lastRange = null;
    
    /**
     * Change detection joins the two texts. For example, start "X" and end "" give "X"; picking
     * the same start again gives "X" once more, so no callback fires. lastRange starts null, so
     * the first pick always counts as a change.
     */
    private void onRangeChanged() {
        String timeRange = startTimeView.getText().toString() + endTimeView.getText().toString();
        
        if(!timeRange.equals(lastRange)) {
            // lastRange is updated even when no listener is set, so a change made before
            // setListener is never reported later.
            lastRange = timeRange;
            
            if(listener != null) {
                String[] timeRanges = new String[] {
                        startTimeView.getText().toString(),
                        endTimeView.getText().toString()
                };
        
                listener.accept(timeRanges);
            }
        }
    }
    
    private void setupViews(View rootView) {
        findViews(rootView);
    }
    
    private void findViews(View rootView) {
        startTimeView = (TextView) rootView.findViewById(R.id.fragment_time_range_filter_start_time_textView);
        endTimeView = (TextView) rootView.findViewById(R.id.fragment_time_range_filter_end_time_textView);
        
        // One dialog serves both fields; each click below reseeds it with that field's text and
        // swaps in that field's listener before showing it.
        final DateTimePickerDialog timePicker = new DateTimePickerDialog(getActivity(), PickerMode.ALL, false, null);
        
        final DateTimePickerDialog.OnDateSelectedListener startListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                startTimeView.setText(DateUtil.format(date));
                onRangeChanged();
            }
        };
        
        final DateTimePickerDialog.OnDateSelectedListener endListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                endTimeView.setText(DateUtil.format(date));
                onRangeChanged();
            }
        };
        
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.setDate(DateUtil.parse(startTimeView.getText().toString()));
                timePicker.setOnDateSelectedListener(startListener);
                timePicker.show();
            }
        });
        
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.setDate(DateUtil.parse(endTimeView.getText().toString()));
                timePicker.setOnDateSelectedListener(endListener);
                timePicker.show();
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_range_filter, container, false);
        
        setupViews(rootView);
        
        return rootView;
    }
    
    /**
     * Stores the consumer, which receives arrays of length two: the start text at index 0 and the
     * end text at index 1.
     */
    public void setListener(Consumer<String[]> listener) {
        this.listener = listener;
    }
}
