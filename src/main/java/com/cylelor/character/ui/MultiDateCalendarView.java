/*
 * Shows one month as a seven-column grid of 42 day cells, starting on Monday, with a coloured mark
 * under chosen days and a callback when a day of the shown month is tapped. The previous and next
 * buttons and the public navigation methods move currentCalendar, and each refresh hands a clone
 * of it to CalendarAdapter. generateDays then rebuilds every cell from that month, markedDates and
 * CharacterManager.getSignDay. CalendarViewHolder.bind draws each CalendarDay and reads markColor
 * and onDateClickListener from the outer view, so changes to either take effect on the next bind
 * or click.
 */
package com.cylelor.character.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelor.character.R;
import com.cylelor.tool.CharacterManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MultiDateCalendarView extends LinearLayout {
    
    private RecyclerView calendarRecyclerView;
    private TextView tvMonthYear;
    private Button btnPrevious, btnNext;
    private Calendar currentCalendar;
    private CalendarAdapter adapter;
    private OnDateClickListener onDateClickListener;
    /**
     * A cell is marked only when its timestamp equals an entry here to the millisecond, and that
     * timestamp carries the time of day of the displayed calendar. setMarkedDates replaces the
     * set, while addMarkedDate, removeMarkedDate and clearMarkedDates change it in place.
     */
    private Set<Long> markedDates = new HashSet<>();
    /**
     * Applied to every cell's mark view on each bind, so setMarkColor has to rebuild the grid
     * before the new colour shows.
     */
    private int markColor = Color.GREEN; // 绿色标记
    /**
     * Becomes true only at the end of init, after the adapter exists. While it is false,
     * setMarkedDates posts its refresh to the next frame.
     */
    private boolean isViewInitialized = false;
    
    public MultiDateCalendarView(Context context) {
        super(context);
        init();
    }
    
    public MultiDateCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public MultiDateCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Order matters: the layout must be inflated before findViewById, and currentCalendar must be
     * set before setupCalendar, because updateCalendar passes it to the adapter.
     */
    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.custom_calendar_view, this, true);
        
        calendarRecyclerView = findViewById(R.id.calendarRecyclerView);
        tvMonthYear = findViewById(R.id.tvMonthYear);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        
        currentCalendar = Calendar.getInstance();
        
        setupCalendar();
        setupClickListeners();
        updateMonthYearText();
        
        isViewInitialized = true;
    }
    
    private void setupCalendar() {
        // Seven columns, one per weekday, so the 42 cells from generateDays fill exactly six rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        calendarRecyclerView.setLayoutManager(layoutManager);
        calendarRecyclerView.setItemAnimator(null); // 禁用动画
        
        adapter = new CalendarAdapter();
        calendarRecyclerView.setAdapter(adapter);
        
        updateCalendar();
    }
    
    private void setupClickListeners() {
        btnPrevious.setOnClickListener(v -> previousMonth());
        btnNext.setOnClickListener(v -> nextMonth());
    }
    
    private void updateMonthYearText() {
        // Year and month are joined by literal characters in the pattern, and the text follows the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        tvMonthYear.setText(sdf.format(currentCalendar.getTime()));
    }
    
    /**
     * A null argument clears the current set. Otherwise the set is copied, so later changes to the
     * caller's set do not affect the grid.
     */
    public void setMarkedDates(Set<Long> dates) {
        if (dates == null) {
            markedDates.clear();
        } else {
            markedDates = new HashSet<>(dates);
        }
        
        // 立即刷新，不要延迟
        if (isViewInitialized && adapter != null) {
            // 直接更新适配器
            refreshCalendarImmediately();
        } else {
            // 如果视图还没准备好，延迟到下一帧
            post(() -> refreshCalendarImmediately());
        }
    }
    
    /**
     * Each add, remove or clear regenerates all 42 cells through refreshCalendar rather than
     * updating a single cell.
     */
    public void addMarkedDate(long timestamp) {
        markedDates.add(timestamp);
        refreshCalendar();
    }
    
    public void removeMarkedDate(long timestamp) {
        markedDates.remove(timestamp);
        refreshCalendar();
    }
    
    public void clearMarkedDates() {
        markedDates.clear();
        refreshCalendar();
    }
    
    public void setMarkColor(int color) {
        this.markColor = color;
        refreshCalendar();
    }
    
    /**
     * The listener is read when a cell is clicked, so it can be set or replaced after the cells
     * are bound. Null turns off callbacks.
     */
    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }
    
    /**
     * 跳转到下个月
     */
    public void nextMonth() {
        // Calendar.add clamps the day when needed (the 31st moved into a 30-day month becomes the
        // 30th). Only the year and month matter here, because generateDays moves to day 1.
        currentCalendar.add(Calendar.MONTH, 1);
        updateMonthYearText();
        refreshCalendar();
    }
    
    /**
     * 跳转到上个月
     */
    public void previousMonth() {
        currentCalendar.add(Calendar.MONTH, -1);
        updateMonthYearText();
        refreshCalendar();
    }
    
    /**
     * 跳转到当前月
     */
    public void goToToday() {
        currentCalendar = Calendar.getInstance();
        updateMonthYearText();
        refreshCalendar();
    }
    
    /**
     * 设置特定月份
     */
    public void setCalendar(Calendar calendar) {
        // Cloned so that later edits to the caller's Calendar do not move the displayed month
        // without a refresh.
        currentCalendar = (Calendar) calendar.clone();
        updateMonthYearText();
        refreshCalendar();
    }
    
    public Calendar getCurrentCalendar() {
        // Returns a copy, so callers cannot change the displayed month without going through
        // setCalendar.
        return (Calendar) currentCalendar.clone();
    }
    
    /**
     * Rebuilds the days through adapter.setCalendar, which notifies on the main thread or posts
     * the notification. The layout request and invalidate then redraw the grid.
     */
    private void refreshCalendar() {
        if (adapter != null) {
            adapter.setCalendar(currentCalendar);
            
            // 确保RecyclerView也刷新
            calendarRecyclerView.requestLayout();
            invalidate();
        }
    }
    
    private void updateCalendar() {
        if (adapter != null) {
            adapter.setCalendar(currentCalendar);
        }
    }
    
    /**
     * 延迟刷新日历
     */
    public void refreshWithDelay() {
        // Waits 50 ms, then runs the same full rebuild and notification as
        // refreshCalendarImmediately.
        postDelayed(() -> refreshCalendarImmediately(), 50);
    }
    
    /**
     * Unlike refreshCalendar, this also calls notifyDataSetChanged directly on the calling thread
     * after setCalendar has already notified.
     */
    private void refreshCalendarImmediately() {
        if (adapter != null) {
            adapter.setCalendar(currentCalendar);
            adapter.notifyDataSetChanged();
            
            // 强制刷新布局
            calendarRecyclerView.invalidate();
            invalidate();
        }
    }
    
    /**
     * Receives the tapped cell's timestamp: that day of the displayed month, with the time of day
     * copied from the displayed calendar.
     */
    public interface OnDateClickListener {
        void onDateClick(long timestamp);
    }
    
    // 日历适配器
    private class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {
        
        /**
         * Rebuilt in full by generateDays and always holds exactly 42 entries afterwards.
         */
        private List<CalendarDay> days = new ArrayList<>();
        /**
         * The adapter's own copy, so currentCalendar.add in the outer view does not shift these
         * days until the next setCalendar.
         */
        private Calendar calendar;
        
        /**
         * Clones the given Calendar, regenerates the days, then notifies. If the call is not on
         * the main thread, the notification is posted through the outer view.
         */
        public void setCalendar(Calendar calendar) {
            this.calendar = (Calendar) calendar.clone();
            generateDays();
            
            // 确保UI刷新
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                notifyDataSetChanged();
            } else {
                post(() -> notifyDataSetChanged());
            }
        }
        
        private void generateDays() {
            days.clear();
            
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            
            Calendar tempCal = (Calendar) calendar.clone();
            // Moves to day 1 so that DAY_OF_WEEK gives the weekday the month starts on.
            tempCal.set(Calendar.DAY_OF_MONTH, 1);
            
            int firstDayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK);
            int daysInMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            
            // 计算前面需要填充的空白天数 (周一为一周开始)
            // Calendar.MONDAY = 2, Calendar.SUNDAY = 1
            int emptyDaysBefore = (firstDayOfWeek + 5) % 7;
            
            // 添加上个月的日期填充
            Calendar prevMonth = (Calendar) tempCal.clone();
            // emptyDaysBefore, computed just above, maps Sunday (1) to 6 and Monday (2) to 0, so
            // Monday is the first column. prevMonth is a clone on day 1, so moving back a month
            // lands on day 1 and never clamps.
            prevMonth.add(Calendar.MONTH, -1);
            int prevMonthDays = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            
            // Example: a month starting on Friday (DAY_OF_WEEK 6) needs (6+5)%7 = 4 leading cells.
            // If the previous month has 30 days, i runs from 27 to 30.
            for (int i = prevMonthDays - emptyDaysBefore + 1; i <= prevMonthDays; i++) {
                prevMonth.set(Calendar.DAY_OF_MONTH, i);
                long timestamp = prevMonth.getTimeInMillis();
                // Leading and trailing cells are checked only against markedDates, never against
                // getSignDay.
                boolean isMarked = markedDates.contains(timestamp);
                days.add(new CalendarDay(i, true, isMarked, timestamp));
            }
            
            // 添加当前月的日期
            for (int i = 1; i <= daysInMonth; i++) {
                // tempCal is reused for every day, so after this loop it sits on the last day of
                // the month.
                tempCal.set(Calendar.DAY_OF_MONTH, i);
                long timestamp = tempCal.getTimeInMillis();
                
                boolean isMarked = markedDates.contains(timestamp);
                // Passes only the day number as a decimal string. A non-null result marks the cell
                // even when its timestamp is not in markedDates.
                if (CharacterManager.getSignDay(i+"") != null){
                    isMarked = true;
                }
                days.add(new CalendarDay(i, false, isMarked, timestamp));
            }
            
            // 添加下个月的日期填充 (通常显示6行*7列=42天)
            int totalCells = 42;
            // At most 6 + 31 = 37 cells exist at this point, so at least 5 are added. A 28-day
            // month starting on Monday gives 0 + 28 = 28 cells, so 14 trailing days are added.
            int remainingCells = totalCells - days.size();
            // Cloned from the last day of the month, so add can clamp it. That does not matter,
            // because each loop pass sets the day to 1 through at most 14.
            Calendar nextMonth = (Calendar) tempCal.clone();
            nextMonth.add(Calendar.MONTH, 1);
            
            for (int i = 1; i <= remainingCells; i++) {
                nextMonth.set(Calendar.DAY_OF_MONTH, i);
                long timestamp = nextMonth.getTimeInMillis();
                boolean isMarked = markedDates.contains(timestamp);
                days.add(new CalendarDay(i, true, isMarked, timestamp));
            }
        }
        
        @NonNull
        @Override
        public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.calendar_day_item, parent, false);
            return new CalendarViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
            // The position indexes days directly, and getItemCount keeps it within the 42 entries.
            holder.bind(days.get(position));
        }
        
        @Override
        public int getItemCount() {
            return days.size();
        }
    }
    
    private class CalendarViewHolder extends RecyclerView.ViewHolder {
        
        private TextView dayTextView;
        private View markView;
        private View dayContainer;
        
        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTextView = itemView.findViewById(R.id.dayText);
            markView = itemView.findViewById(R.id.markView);
            dayContainer = itemView.findViewById(R.id.dayContainer);
        }
        
        /**
         * Holders are recycled, so colour, typeface and background are reset before each bind.
         */
        public void bind(CalendarDay calendarDay) {
            // 重置状态
            dayTextView.setTextColor(Color.BLACK);
            dayTextView.setTypeface(null, Typeface.NORMAL);
            dayContainer.setBackgroundResource(android.R.color.transparent);
            
            // A cell with day 0 is drawn blank, with no mark, and is not clickable.
            if (calendarDay.day == 0) {
                // 空白位置
                dayTextView.setText("");
                markView.setVisibility(View.INVISIBLE);
                dayContainer.setClickable(false);
                return;
            }
            
            dayTextView.setText(String.valueOf(calendarDay.day));
            
            // 设置文本颜色
            if (calendarDay.isOtherMonth) {
                // Days from the neighbouring months are drawn grey.
                dayTextView.setTextColor(Color.LTGRAY);
            }
            
            // 检查是否是今天
            if (isToday(calendarDay.timestamp)) {
                // Runs after the grey colour, so today is red and bold even in a padding cell.
                dayTextView.setTextColor(Color.RED);
                dayTextView.setTypeface(dayTextView.getTypeface(), Typeface.BOLD);
            }
            
            // 显示标记
            markView.setVisibility(calendarDay.isMarked ? View.VISIBLE : View.INVISIBLE);
            // The colour is set on every bind, so recycled holders pick up the current markColor.
            markView.setBackgroundColor(markColor);
            
            // 点击监听
            dayContainer.setClickable(true);
            // Padding cells are clickable, but the handler ignores them. Only days of the shown
            // month reach the listener.
            dayContainer.setOnClickListener(v -> {
                if (onDateClickListener != null && !calendarDay.isOtherMonth) {
                    onDateClickListener.onDateClick(calendarDay.timestamp);
                }
            });
        }
        
        private boolean isToday(long timestamp) {
            // Compares year, month and day in the default time zone and ignores the time of day.
            Calendar today = Calendar.getInstance();
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(timestamp);
            
            return today.get(Calendar.YEAR) == dayCal.get(Calendar.YEAR) &&
                   today.get(Calendar.MONTH) == dayCal.get(Calendar.MONTH) &&
                   today.get(Calendar.DAY_OF_MONTH) == dayCal.get(Calendar.DAY_OF_MONTH);
        }
    }
    
    /**
     * One grid cell. isOtherMonth is true for leading and trailing days from the neighbouring
     * months.
     */
    private static class CalendarDay {
        int day;
        boolean isOtherMonth;
        boolean isMarked;
        long timestamp;
        
        CalendarDay(int day, boolean isOtherMonth) {
            this(day, isOtherMonth, false, 0);
        }
        
        CalendarDay(int day, boolean isOtherMonth, boolean isMarked, long timestamp) {
            this.day = day;
            this.isOtherMonth = isOtherMonth;
            this.isMarked = isMarked;
            this.timestamp = timestamp;
        }
    }
}
