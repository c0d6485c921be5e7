/*
 * Holds a voice entry: an int id, a res_id, an array of speech texts and an action_id. The
 * constructors fill the last three in different combinations and set any left out to 0. No
 * constructor sets id, so it changes only through setId.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class VoiceEntity {
    private int id;
    private int res_id;
    /**
     * The array is stored and returned as the same reference, so changes a caller makes to it show
     * up here.
     */
    private String[] speech_text;
    private int action_id;

    public VoiceEntity(){}

    public VoiceEntity(int res_id, String[] speech_text, int action_id) {
        this.res_id = res_id;
        this.speech_text = speech_text;
        this.action_id = action_id;
    }

    public VoiceEntity(String[] speech_text, int action_id) {
        this.res_id=0;
        this.speech_text = speech_text;
        this.action_id = action_id;
    }

    public VoiceEntity(int res_id, String[] speech_text) {
        this.res_id = res_id;
        this.speech_text = speech_text;
        this.action_id=0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public String[] getSpeech_text() {
        return speech_text;
    }

    public void setSpeech_text(String[] speech_text) {
        this.speech_text = speech_text;
    }

    public int getAction_id() {
        return action_id;
    }

    public void setAction_id(int action_id) {
        this.action_id = action_id;
    }
}
