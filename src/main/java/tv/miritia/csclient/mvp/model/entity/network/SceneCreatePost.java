/*
 * Custom scene creation body: userId is a public field, while name, duration and tag ids can only
 * be set, never read back.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

/**
 * 创建自定义场景请求
 */
public class SceneCreatePost {

    public String userId;
    private String name;
    private int duration;
    private List<Integer> contentTagArr;

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change the body.
     */
    public void setContentTagArr(List<Integer> contentTagArr) {
        this.contentTagArr = contentTagArr;
    }
}
