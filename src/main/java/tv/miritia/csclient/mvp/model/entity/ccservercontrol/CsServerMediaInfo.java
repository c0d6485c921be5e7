/*
 * Public fields; the constructor sets only streamPid and eventId, so programNumber stays 0 until
 * it is assigned directly.
 */
package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

public class CsServerMediaInfo {

    public int streamPid ;
    public int eventId ;
    public int programNumber;
    public CsServerMediaInfo(int streamPid ,int eventId){

        this.streamPid=streamPid ;
        this.eventId=eventId ;
    }
}
