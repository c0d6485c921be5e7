/*
 * Process-wide singleton that holds scene lists, the selected scenes, tags and a row/column
 * position for screens to share. Setters store the lists as passed.
 */
package tv.miritia.csclient.account;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;

public class SceneCache {
    private static SceneCache instance;

    private SceneCache() {
    }
    public  List<SceneEntity> scenes;
    public List<SceneEntity> selectedScenes;
    private List<TagInfo> tags;

    /**
     * Created lazily on the first call.
     */
    public static SceneCache getInstance() {
        if (instance == null) {
            instance = new SceneCache();
        }
        return instance;
    }
    /**
     * Row is stored at index 0 and column at index 1.
     */
    private int[] position = new int[2];
    public void setPosition(int row, int col) {
        position[0] = row;
        position[1] = col;
        switch (col) {

        }
    }


    public void setScenes(List<SceneEntity> scenes) {
        this.scenes = scenes;
    }

    public List<SceneEntity> getSelectedScenes() {
        return selectedScenes;
    }

    public void setSelectedScenes(List<SceneEntity> selectedScenes) {
        this.selectedScenes = selectedScenes;
    }

    public List<TagInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }
}
