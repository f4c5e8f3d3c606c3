/*
 * Decides whether and when to open a rating prompt, using the display count and delay held by the
 * GoodCommentInfo singleton and a per-day remaining count kept in SharedPreferences. goGoodComment
 * picks a type code from 0 to 3, GoodCommentNode shows a GoodCommentView at once or later through
 * mHandler, and GoodCommentShowtimeNum then updates the stored count for that code.
 * sharedPreferences is first assigned in goGoodComment, so that method must run before the others
 * reach it. closeGoodComment cancels a prompt that is still waiting.
 */
package com.evvanor.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.evvanor.common.model.GoodCommentInfo;
import com.evvanor.utils.futils.LoggerUtil;
import com.evvanor.utils.time.TodayUtil;

public class GoodComment{

    /**
     * Holds the delayed show task, so closeGoodComment can cancel it before it runs.
     */
    public Handler mHandler = new Handler();
    private GoodCommentView goodCommentView;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String display_nowdate_sp;
    boolean isSameDay;
    int display_time_sp;

    public void goGoodComment(Context mContext) {

        sharedPreferences = mContext.getSharedPreferences("now_date", Context.MODE_PRIVATE);
        // A configured count of 0 means no limit, so type 0 leaves the stored values alone.
        if (GoodCommentInfo.getInstance().getDisplay_times()==0){ //显示次数为无限次
            LoggerUtil.d("goodComment-显示次数为无限次");
            GoodCommentNode(mContext, 0);
        }else {     //显示次数为有限次
            LoggerUtil.d("goodComment-显示次数有限");
            editor = sharedPreferences.edit();      //编辑sp所用对象
            display_nowdate_sp = sharedPreferences.getString("display_nowdate_sp", "");
            if (display_nowdate_sp == ""){      //首次运行程序
                GoodCommentNode(mContext, 1);
            }else { //不是首次运行程序
                LoggerUtil.d("goodComment-sp存储的时间为:" + display_nowdate_sp);
                // A stored date from an earlier day resets the count through type 3 rather than
                // reading the old remainder.
                isSameDay = new TodayUtil().isToday(display_nowdate_sp);
                if (isSameDay) {    //今天
                    display_time_sp = sharedPreferences.getInt("display_time_sp", 0);
                    // With a configured count of 3, the first show of a day stores 2 and later
                    // shows store 1 and then 0. Once 0 is stored, the prompt stays hidden for the
                    // rest of that day.
                    if (display_time_sp <= 0) {    //显示次数小于等于0;
                        LoggerUtil.d("goodComment-显示次数小于等于0，不再弹出");
                    }else { //显示的剩余次依然大于0，可以显示
                        GoodCommentNode(mContext, 2);
                    }
                }else {     //不是今天
                    GoodCommentNode(mContext, 3);
                }
            }
        }

    }


    /* 判断节点 */
    private void GoodCommentNode(Context mContext, int showtimeType) {
        // A node of 0 opens the prompt right away; any other value is a delay in minutes.
        if (GoodCommentInfo.getInstance().getDisplay_node()==0){
            LoggerUtil.d("goodComment-登录后立刻打开弹窗");
            //登录后立刻显示
            goodCommentView = new GoodCommentView(mContext);
            goodCommentView.init(mContext);
            GoodCommentShowtimeNum(mContext, showtimeType);
        }else {
            LoggerUtil.d("goodComment-登录后的" + GoodCommentInfo.getInstance().getDisplay_node() + "分钟后打开弹窗");
            //进游戏后的XX分钟后显示
            int delayMillis = GoodCommentInfo.getInstance().getDisplay_node() * 60 * 1000;
            Runnable showTask = new Runnable() {
                @Override
                public void run() {
                    goodCommentView = new GoodCommentView(mContext);
                    goodCommentView.init(mContext);
                    // The count is saved only when the task actually runs, so a task cancelled by
                    // closeGoodComment uses up no shows.
                    GoodCommentShowtimeNum(mContext, showtimeType);
                }
            };
            mHandler.postDelayed(showTask, delayMillis);

        }
    }


    /* 保存显示次数和时间 */
    private void GoodCommentShowtimeNum(Context mContext, int showtimeType) {
        switch (showtimeType) {
            case 0:
                LoggerUtil.d("goodComment-次数不做操作");
                break;
            case 1:
                editor = sharedPreferences.edit();
                LoggerUtil.d("goodComment-首次运行程序");
                // The show happening now is taken off the configured count before that count is
                // stored with today's date.
                int display_time_case1 = GoodCommentInfo.getInstance().getDisplay_times() - 1;     //要存储的次数
                LoggerUtil.d("goodComment-case1-显示次数：" + display_time_case1);
                editor.putString("display_nowdate_sp",new TodayUtil().getTime());
                editor.putInt("display_time_sp",display_time_case1);
                editor.commit();
                break;
            case 2:
                editor = sharedPreferences.edit();
                // Reads the last stored remainder again at save time, not the value read in
                // goGoodComment.
                int last_time_case2 = sharedPreferences.getInt("display_time_sp", 0);
                int display_time_case2 = last_time_case2 - 1;
                LoggerUtil.d("goodComment-case2-显示次数：" + display_time_case2);
                editor.putInt("display_time_sp",display_time_case2);
                editor.commit();
                break;
            case 3:
                editor = sharedPreferences.edit();
                // A new day stores today's date with a fresh count, the same as type 1.
                editor.putString("display_nowdate_sp",new TodayUtil().getTime());
                int display_time_case3 = GoodCommentInfo.getInstance().getDisplay_times() - 1;     //要存储的次数
                LoggerUtil.d("goodComment-case3-显示次数：" + display_time_case3);
                editor.putInt("display_time_sp",display_time_case3);
                editor.commit();
                break;
        }
    }


    /* 关闭 */
    public void closeGoodComment() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed show task.
        mHandler.removeCallbacksAndMessages(null);
    }
}
