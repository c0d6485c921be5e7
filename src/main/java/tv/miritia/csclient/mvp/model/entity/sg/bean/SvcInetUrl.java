package tv.miritia.csclient.mvp.model.entity.sg.bean;

/**
 * Broadband address of a service in the SLT.
 */
public class SvcInetUrl {
}
