/*
 * Binds the episode rows of a play list and marks the row being played. For a playing entity of
 * content type 1002, convert fetches its ProgramEntity from ProgramManager. If the service
 * category is a live type, it takes the event at the row's position; otherwise it searches the
 * events by content id to fill the time text and check time windows. It then chooses between
 * tv_time and ll_replay, sets the replay label, and gives the playing row a green title and a
 * running animation. The replayMode flag and the eventActive field carry state from one bind to
 * the next.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.ScheduleHelper;

/**
 * 分集播放列表适配器
 */
public class PlayListAdapter extends BaseQuickAdapter<PlayListInfo, BaseViewHolder> {

    /**
     * Holds the list passed to the constructor; only its size is read, to hide the divider below
     * the last row.
     */
    private List<PlayListInfo> items;
    /**
     * Read by convert: for program rows, tv_time and ll_replay get opposite setGone arguments, and
     * this flag decides which one gets true.
     */
    private boolean replayMode;

    public void setReplayMode(boolean replayMode) {
        this.replayMode = replayMode;
    }


    public PlayListAdapter(int layoutResId, List<PlayListInfo> data) {
        super(layoutResId, data);
        this.items = data;

    }

    /**
     * Kept across binds. It is set on the type 1002 path with a ProgramEntity and cleared for other
     * content types, so type 1002 binds without a ProgramEntity see the value left by an earlier row.
     */
    boolean eventActive=false;
    @Override
    protected void convert(BaseViewHolder helper, PlayListInfo item) {

        TextView tvName = helper.getView(R.id.tv_title);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // The row's layout position, not a count; it is compared with the last index for the
        // divider and, on the live path, used as the index into the event list.
        int itemCount = helper.getLayoutPosition();
        if (this.items != null) {
            // Example: with 4 rows, the row at position 3 hides its divider with INVISIBLE,
            // keeping the space.
            helper.getView(R.id.divider_view).setVisibility(itemCount == this.items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getName());

        //当前播放项
        BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
        PlaybackController.getInstance().getCurrentInfo();
        //当前播放分集
        EventEntity currentEventEntity = null;
        // When nothing is playing, nothing below runs and the time, replay and icon views keep
        // whatever the recycled row last set.
        if (playEntity != null) {
            boolean isProgramType = false;//是否展示直播/回看状态
            boolean hasGoneTime = false;//是否有分集处于时间窗口内
            boolean isInReplayWindow = false;//本项分集是否处于时间窗口内
            if (playEntity.getContentType() == 1002) {
                // Looked up by the playing entity's idRef; a result that is not a ProgramEntity
                // leaves the time fields untouched, yet the row is still treated as program type.
                BaseEntity baseEntity = ProgramManager.getInstance().getEventEntity(playEntity.getIdRef());
                if (baseEntity instanceof ProgramEntity) {
                    ProgramEntity programEntity = (ProgramEntity) baseEntity;
                    //判断直播类型
                    int serviceCategory = playEntity.getServiceCategory();
                    // Live path: the event at the row's own position supplies the time, so rows
                    // line up with the event list by index; hasGoneTime and isInReplayWindow stay
                    // false here.
                    if (ProgramManager.getInstance().isLiveType(serviceCategory)) {
                        eventActive = true;
                        List<EventEntity> scheduleEntities = programEntity.getEventEntities();
                        if (scheduleEntities != null && scheduleEntities.size() > 0) {
                            currentEventEntity = scheduleEntities.get(itemCount);
                            String startTime = GuideManager.getInstance().formatStartTime(currentEventEntity.getPresentationWindows());
                            int duration = GuideManager.getInstance().getWindowDuration(currentEventEntity.getPresentationWindows());
                            // The displayed time is built from the window's formatted start and
                            // its duration through DateUtils.formatTimeWindow.
                            String time = DateUtils.formatTimeWindow(startTime, duration);
                            helper.setText(R.id.tv_time, time);
                            helper.setText(R.id.tv_title, item.getName());
                        }
                    } else {
                        //回看视频
                        eventActive = false;
                        List<EventEntity> scheduleEntities = programEntity.getEventEntities();
                        if (scheduleEntities != null && scheduleEntities.size() > 0) {
                            // Replay path: each event whose content id equals the row's idRef sets
                            // the time, title, isInReplayWindow and currentEventEntity; with
                            // several matches the last one wins.
                            for (EventEntity entity : scheduleEntities
                            ) {
                                if (TextUtils.equals(entity.getContentId(), item.getIdRef())) {
                                    //组装时间
                                    String startTime = GuideManager.getInstance().formatStartTime(entity.getPresentationWindows());
                                    int duration = GuideManager.getInstance().getWindowDuration(entity.getPresentationWindows());
                                    String time = DateUtils.formatTimeWindow(startTime, duration);
                                    helper.setText(R.id.tv_time, time);
                                    helper.setText(R.id.tv_title, GuideManager.getInstance().resolveNameById(item.getIdRef()));
                                    // The window duration is multiplied by 1000 before the check,
                                    // so a duration of 1800 is passed as 1800000.
                                    isInReplayWindow = ScheduleHelper.isInTimeWindow(GuideManager.getInstance().formatStartTime(entity.getPresentationWindows()), GuideManager.getInstance().getWindowDuration(entity.getPresentationWindows()) * 1000);
                                    currentEventEntity = entity;
                                }

                                // Becomes true once any event of the program, not only this row's,
                                // is inside its window, and then stays true for the rest of the
                                // scan.
                                if (hasGoneTime == false) {
                                    hasGoneTime = ScheduleHelper.isInTimeWindow(GuideManager.getInstance().formatStartTime(entity.getPresentationWindows()), GuideManager.getInstance().getWindowDuration(entity.getPresentationWindows()) * 1000);
                                }
                            }
                        }
                    }
                }
                isProgramType = true;
            } else {
                // Reset for every other content type, and isProgramType stays false, so the live
                // and replay time logic below is skipped.
                eventActive = false;
                if (playEntity.getContentType() != 1001) {
                    isProgramType = false;
                }
            }

            //当前项是否正在播放
            boolean playingItem = PlaybackController.getInstance().isSameListItem(item);
            // While a live program is playing and the row has an event, event identity replaces
            // the list-item comparison.
            if (eventActive && currentEventEntity != null) {
                playingItem = PlaybackController.getInstance().isSameEvent(currentEventEntity);
            }
            //按回看模式切换时间与回看标识
            if (isProgramType) {
                // Opposite arguments mean exactly one of the pair gets true, and replayMode
                // chooses which one.
                helper.setGone(R.id.tv_time, !replayMode);
                helper.setGone(R.id.ll_replay, replayMode);
                helper.setText(R.id.tv_replay, R.string.replay);
            }
            //非回看模式下决定显示时间还是直播标识
            if (isProgramType && replayMode == false) {
                // Outside replay mode, with no event of the program inside its window, position 0
                // gets the live label only while eventActive is false, and other rows get the
                // reverse pair. When some event is inside its window, the row whose own event is
                // inside gets the live label and the rest get the reverse pair.
                if (!hasGoneTime) {
                    if (itemCount == 0) {
                        if ( !eventActive) {
                            //第一行显示直播
                            helper.setGone(R.id.tv_time, false);
                            helper.setGone(R.id.ll_replay, true);
                            helper.setText(R.id.tv_replay, R.string.live);
                        }
                    } else {
                        helper.setGone(R.id.tv_time, true);
                        helper.setGone(R.id.ll_replay, false);
                    }
                } else if (isInReplayWindow) {
                    helper.setGone(R.id.tv_time, false);
                    helper.setGone(R.id.ll_replay, true);
                    helper.setText(R.id.tv_replay, R.string.live);
                } else {
                    helper.setGone(R.id.tv_time, true);
                    helper.setGone(R.id.ll_replay, false);
                }
            }

            //标记播放列表项
            ivIcon.setBackgroundResource(R.drawable.animation_playing);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivIcon.getBackground();
            if (playingItem) {
                //正在播放中
                tvName.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.text_green));
                ivIcon.setVisibility(View.VISIBLE);
                animationDrawable.start();
                // isProgramType is only true for content type 1002, so a playing program row
                // always ends with ll_replay passed false and tv_time passed true, overriding the
                // choice above.
                if (isProgramType) {
                    if (replayMode) {
                        helper.setGone(R.id.ll_replay, false);
                        helper.setGone(R.id.tv_time, true);
                    }
                    if (playEntity.getContentType() == 1002) {
                        helper.setGone(R.id.ll_replay, false);
                        helper.setGone(R.id.tv_time, true);
                    }
                } else if (replayMode) {
                    //回看导航标题状态
                    helper.setGone(R.id.ll_replay, true);
                    helper.setGone(R.id.tv_time, false);
                } else {
                    // A playing row of a non-program entity outside replay mode gets the same pair
                    // as a playing program row.
                    helper.setGone(R.id.tv_time, true);
                    helper.setGone(R.id.ll_replay, false);
                }
            } else {
                //没有正在播放
                animationDrawable.stop();
                ivIcon.setVisibility(View.GONE);
                tvName.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.text_white));
                // Non-1002 entities reset eventActive, so every non-playing row of a non-program
                // entity gets the play label; non-playing program rows keep the pair chosen
                // earlier.
                if ((!isProgramType ) && !eventActive) {
                    helper.setGone(R.id.tv_time, false);
                    helper.setGone(R.id.ll_replay, true);
                    helper.setText(R.id.tv_replay, R.string.play);
                }
            }
        }
    }


}
