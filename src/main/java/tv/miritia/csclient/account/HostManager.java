/*
 * Chooses the server address the client talks to and builds base and asset URLs from it. probeAp
 * sends a whoAmI request to the AP address and then to the network gateway on the AP port, and
 * onUpnpAdded probes an announced UPnP address. Each callback records its status and response
 * under lock and then calls chooseSource. chooseSource picks an answering source, switches mode to
 * it and calls onReady, or calls onResult when a reply is not a running CSServer or the AP and
 * gateway probes have failed. mode then drives getCurrentHost and getBaseUrl, and modes outside 1
 * to 3 fall back to getDefaultHost.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import tv.miritia.csclient.R;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.network.api.ServerApi;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

public class HostManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HostManager controller;
    /**
     * Chooses the address: 1 is the AP, 2 is UPnP, 3 is the gateway. getHostForMode sends 4 and
     * any other value to getDefaultHost, while resolveAddress sends 0 and unknown values to the AP
     * address.
     */
    private int mode;
    private HostListener listener;

    /**
     * Also used to skip the gateway probe and to treat the gateway as absent in chooseSource when
     * the gateway host equals this address.
     */
    private final static String defaultApAddress = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgApHostname, "192.168.43.1");
    private final static String apPort = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgApPort, "8899");
    /**
     * These read string resources during class initialisation, so MiritiaApplication.appContext
     * must be set before HostManager is first used.
     */
    private final static String wwwHostname = MiritiaApplication.appContext.getString(R.string.WWW_HOSTNAME);
    private final static String wwwPort = MiritiaApplication.appContext.getString(R.string.WWW_ESG_PORT);

    public static String defaultHost = "esg-server.example";
    public static String defaultPort = "80";
    public static String pathSeparator = "/";
    public static String httpScheme = "http://";
    public static String hostPortSeparator = ":";
    public static String savedHost = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgWwwHostname, "");
    public static String savedPort = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.esgWwwPort, "");
    /**
     * These composed addresses are fixed at class initialisation. setSavedHost and setSavedPort
     * change only savedHost and savedPort, which getDefaultHost reads on each call.
     */
    private static String apAddress = defaultApAddress + hostPortSeparator + apPort;
    public static String wwwAddress = wwwHostname + hostPortSeparator + wwwPort;
    public static String esgAddress = defaultHost + hostPortSeparator + defaultPort;

    // probe states: 0 idle, 1 pending, 2 answered, 3 failed
    private int apStatus;
    private int gatewayStatus;
    private int upnpStatus;
    /**
     * Refilled from NetworkUtils on each probeAp run that reaches the gateway step.
     */
    private String gatewayHost;

    private CsServerVersionResponse apResponse;
    private CsServerVersionResponse gatewayResponse;
    private CsServerVersionResponse upnpResponse;
    private Call<CsServerVersionResponse> apCall;
    private Call<CsServerVersionResponse> gatewayCall;
    private Call<CsServerVersionResponse> upnpCall;
    /**
     * 0 until chooseSource selects a source, then the mode of that source. reset puts it back to
     * 0.
     */
    private int selectedSource;
    private int resultState;
    /**
     * Set when a source is selected, and not cleared by reset. While it is true, chooseSource
     * returns at once, so later answers cannot replace the selection. Only restartProbe clears it.
     */
    private boolean probing;

    /**
     * Both are null unless parseUpnpAddress found a scheme, a host and a port.
     */
    private String upnpHost;
    private String upnpPort;

    public interface HostListener {
        void onReady();
        void onResult(CsServerVersionResponse response);
    }

    /**
     * Guards the probe statuses, calls and responses shared between the Retrofit callbacks and
     * public callers.
     */
    private Object lock = new Object();

    public static HostManager getInstance() {
        if (controller == null) {
            controller = new HostManager();
        }

        return controller;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private HostManager() {
        // Starts with every status at 0 and empty response objects.
        reset();
    }

    /**
     * Leaves mode, probing, the stored calls, the UPnP address and the listener untouched, so
     * callers that need in-flight probes stopped must call cancelCalls as well.
     */
    public void reset() {
        selectedSource = 0;

        resultState = 0;
        apStatus = 0;
        gatewayStatus = 0;
        upnpStatus = 0;

        apResponse = new CsServerVersionResponse();
        gatewayResponse = new CsServerVersionResponse();
        upnpResponse = new CsServerVersionResponse();
    }

    /**
     * Unlike getHostForMode, this falls back to the AP address whenever the UPnP or gateway parts
     * are missing. For example, mode 2 with upnpHost null gives apAddress.
     */
    private String resolveAddress() {
        String address = apAddress;

        switch (mode) {
            default:
            case 0:
            case 1:
                address = apAddress;
                break;
            case 2:
                if (upnpHost != null && upnpPort != null) {
                    address = upnpHost + hostPortSeparator + upnpPort;
                } else {
                    address = apAddress;
                }
                break;
            case 3:
                if (gatewayHost != null && apPort != null) {
                    address = gatewayHost + hostPortSeparator + apPort;
                } else {
                    address = apAddress;
                }
                break;
        }

        return address;
    }

    public String getCurrentHost() {
        return getHostForMode(mode);
    }

    /**
     * Does no null checks: modes 2 and 3 concatenate whatever upnpHost or gatewayHost hold. The
     * probes call it only after those fields have been set.
     */
    private String getHostForMode(int mode) {
        String host;

        switch (mode) {
            case 1:
                host = apAddress;
                break;
            case 2:
                host = upnpHost + hostPortSeparator + upnpPort;
                break;
            case 3:
                host = gatewayHost + hostPortSeparator + apPort;
                break;
            case 4:
                host = getDefaultHost();
                break;
            default:
                host = getDefaultHost();
                break;
        }

        return host;
    }

    public String getBaseUrl() {
        String url = httpScheme + getCurrentHost() + pathSeparator;
        return url;
    }

    public String getResolvedBaseUrl() {
        String url = httpScheme + resolveAddress() + pathSeparator;
        return url;
    }

    /**
     * True only for modes 1, 2 and 3, which are the addresses found by probing.
     */
    public boolean isLocalMode() {
        return isValidMode(mode);
    }

    public void setListener(HostListener listener) {
        this.listener = listener;
    }

    public void parseUpnpAddress(String address) {
        String[] parts;

        upnpHost = null;
        upnpPort = null;
        if (address == null) {
            return;
        }
        parts = address.split("://", 2);
        if (parts.length < 2) {
            return;
        }
        parts = parts[1].split(":", 2);
        if (parts.length < 2) {
            return;
        }
        upnpHost = parts[0];
        parts = parts[1].split("/", 2);
        upnpPort = parts[0];
    }

    /**
     * A callback that gets a body calls reset before recording its own status, so normally only
     * that source has status 2. The checks run AP, gateway, then UPnP. A reply that is not a
     * running CSServer is passed to onResult without selecting anything, so probing stays false.
     */
    public void chooseSource() {
        if (probing) {
            return;
        }
        if (selectedSource != 0) {
            return;
        }

        if (apStatus == 2) {
            if (isCsServer(apResponse)) {
                selectedSource = 1;
                mode = 1;
                resultState = 2;
                probing = true;
                notifyReady(apResponse);
            } else {
                notifyResult(apResponse);
            }
        } else if (gatewayStatus == 2) {
            if (isCsServer(gatewayResponse)) {
                selectedSource = 3;
                mode = 3;
                resultState = 2;
                probing = true;
                notifyReady(gatewayResponse);
            } else {
                notifyResult(gatewayResponse);
            }
        } else if (upnpStatus == 2) {
            if (isCsServer(upnpResponse)) {
                selectedSource = 2;
                mode = 2;
                resultState = 2;
                probing = true;
                notifyReady(upnpResponse);
            } else {
                notifyResult(upnpResponse);
            }
        } else if ((apStatus == 3 && gatewayStatus == 3 && upnpStatus == 3)
                || (apStatus == 3 && gatewayStatus == 3)
                || (apStatus == 3 && (TextUtils.isEmpty(gatewayHost) || TextUtils.equals(gatewayHost, defaultApAddress)))) {
            notifyResult(null);
        }
    }

    /**
     * onReady carries no data, so the response argument is not passed on.
     */
    private void notifyReady(CsServerVersionResponse response) {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void notifyResult(CsServerVersionResponse response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    /**
     * Probes only when both host and port were parsed, so a malformed announcement is ignored.
     */
    public void onUpnpAdded(String upnp) {
        LogUtils.debugWithTag("HostMgr", "onUpnpAdded " + upnp);
        parseUpnpAddress(upnp);
        if (upnpHost == null || upnpPort == null) {
            return;
        }
        startUpnpProbe();
    }

    /**
     * A mode of 2 drops to 0. If UPnP was the selection, or nothing was selected yet, every call
     * is cancelled and probing starts over. restartProbe runs after the lock is released.
     */
    public void onUpnpRemoved() {
        boolean restart = false;

        LogUtils.debugWithTag("HostMgr", "onUpnpRemoved");
        parseUpnpAddress(null);
        synchronized (lock) {
            if (mode == 2) {
                mode = 0;
            }
            if ((selectedSource == 2) || (selectedSource == 0)) {
                cancelCalls();
                reset();
                restart = true;
            }
        }

        if (restart) {
            restartProbe();
        }
    }

    public void startUpnpProbe() {
        probeUpnp();
    }

    /**
     * Skips the probe if one is already pending. Status is set to 1 under the lock before enqueue,
     * so a callback always finds it set. Cancelled calls still reach onFailure; one whose call a
     * newer probe replaced is ignored, and the checks in chooseSource stop the others from
     * replacing a selection.
     */
    private void probeUpnp() {
        if (upnpStatus == 1) {
            return;
        }

        String url;
        Retrofit retrofit;
        ServerApi serverApi;
        Call<CsServerVersionResponse> call;

        // Uses the UPnP host and port set by onUpnpAdded.
        url = httpScheme + getHostForMode(2);
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        serverApi = retrofit.create(ServerApi.class);
        LogUtils.debugWithTag("HostMgr", "whoami upnp url: " + url);
        call = serverApi.whoAmI();
        synchronized (lock) {
            upnpCall = call;
            upnpStatus = 1;
        }
        call.enqueue(new Callback<CsServerVersionResponse>() {
            @Override
            public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
                synchronized (lock) {
                    CsServerVersionResponse csServerVersionResponse = response.body();
                    if (csServerVersionResponse == null) {
                        upnpStatus = 3;
                    } else {
                        // Clears the other probes and cancels their calls before recording this
                        // answer. The cancelled calls then report through onFailure, which
                        // chooseSource ignores once probing is set.
                        reset();
                        cancelCalls();
                        resultState = 2;
                        upnpStatus = 2;
                        upnpResponse = csServerVersionResponse;
                        chooseSource();
                    }
                    LogUtils.debugWithTag("HostMgr", "whoami upnp onResponse: " + upnpStatus);
                }
            }

            @Override
            public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
                synchronized (lock) {
                    if (call != upnpCall) {
                        return;
                    }
                    upnpResponse = null;
                    upnpStatus = 3;
                    LogUtils.debugWithTag("HostMgr", "whoami upnp onFailure: " + upnpStatus);
                    chooseSource();
                }
            }
        });
    }

    /**
     * Clears probing so a new answer can be selected. Only the AP and gateway are probed here;
     * UPnP is probed again only through onUpnpAdded or startUpnpProbe.
     */
    public void restartProbe() {
        probing = false;
        probeAp();
    }

    /**
     * Probes the AP and then the gateway in one pass. An AP probe that is still pending returns
     * early and also skips the gateway step.
     */
    private void probeAp() {
        if (apStatus == 1) {
            return;
        }

        String url;
        Retrofit retrofit;
        ServerApi serverApi;
        Call<CsServerVersionResponse> call;

        url = httpScheme + getHostForMode(1);
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        serverApi = retrofit.create(ServerApi.class);
        LogUtils.debugWithTag("HostMgr", "whoami ap url: " + url);
        call = serverApi.whoAmI();
        synchronized (lock) {
            apCall = call;
            apStatus = 1;
        }
        call.enqueue(new Callback<CsServerVersionResponse>() {
            @Override
            public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
                synchronized (lock) {
                    CsServerVersionResponse csServerVersionResponse = response.body();
                    if (csServerVersionResponse == null) {
                        apStatus = 3;
                    } else {
                        reset();
                        cancelCalls();
                        resultState = 2;
                        apStatus = 2;
                        apResponse = csServerVersionResponse;
                    }
                    // Unlike the UPnP callback, a null body here still reaches chooseSource, which
                    // may report an empty result.
                    chooseSource();
                    LogUtils.debugWithTag("HostMgr", "whoami ap onResponse: " + apStatus);
                }
            }

            @Override
            public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
                synchronized (lock) {
                    if (call != apCall) {
                        return;
                    }
                    apResponse = null;
                    apStatus = 3;
                    LogUtils.debugWithTag("HostMgr", "whoami ap onFailure: " + apStatus);
                    chooseSource();
                }
            }
        });

        if (gatewayStatus == 1) {
            return;
        }

        gatewayHost = NetworkUtils.getGatewayAddress(MiritiaApplication.appContext);
        // A gateway equal to the AP host would give the same host:port as apAddress, because both
        // use apPort, so no second probe is sent.
        if (gatewayHost == null || gatewayHost.length() <= 0 || defaultApAddress.equals(gatewayHost)) {
            return;
        }

        url = httpScheme + getHostForMode(3);
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        serverApi = retrofit.create(ServerApi.class);
        call = serverApi.whoAmI();
        synchronized (lock) {
            gatewayCall = call;
            gatewayStatus = 1;
        }
        call.enqueue(new Callback<CsServerVersionResponse>() {
            @Override
            public void onResponse(Call<CsServerVersionResponse> call, Response<CsServerVersionResponse> response) {
                synchronized (lock) {
                    CsServerVersionResponse csServerVersionResponse = response.body();
                    if (csServerVersionResponse == null) {
                        gatewayStatus = 3;
                    } else {
                        reset();
                        cancelCalls();
                        resultState = 2;
                        gatewayStatus = 2;
                        gatewayResponse = csServerVersionResponse;
                    }

                    chooseSource();
                    LogUtils.errorWithTag("HostMgr", "whoami gateway onResponse: " + gatewayStatus);
                }
            }

            @Override
            public void onFailure(Call<CsServerVersionResponse> call, Throwable t) {
                synchronized (lock) {
                    if (call != gatewayCall) {
                        return;
                    }
                    gatewayResponse = null;
                    gatewayStatus = 3;
                    LogUtils.errorWithTag("hostmgr", "search gateway onFailure: " + gatewayStatus);
                    chooseSource();
                }
            }
        });
    }

    /**
     * Cancels the last stored calls but keeps the references, so a cancelled call's onFailure
     * still matches and is processed.
     */
    public void cancelCalls() {
        if (apCall != null) {
            apCall.cancel();
        }
        if (gatewayCall != null) {
            gatewayCall.cancel();
        }
        if (upnpCall != null) {
            upnpCall.cancel();
        }
    }

    /**
     * Keeps an answered or failed UPnP status across the refresh, because restartProbe does not
     * probe UPnP again. A pending UPnP status becomes 0, since its call was just cancelled, so
     * probeUpnp will accept a new start. reset still replaces the UPnP response with an empty one.
     */
    public void refreshSource() {
        int oldUpnpStatus;

        synchronized (lock) {
            cancelCalls();

            oldUpnpStatus = upnpStatus;

            if (oldUpnpStatus == 1) {
                oldUpnpStatus = 0;
            }

            reset();

            upnpStatus = oldUpnpStatus;
        }

        restartProbe();
    }

    public static String getDefaultHost() {
        String address;

        // A saved host wins, with the port appended only when one is saved. For example, h with
        // 8080 gives h:8080, and h with an empty port gives h.
        if (HostManager.savedHost.equals("")) {
            // The stored value must be an Integer for this cast. When the key is missing, the
            // default equals pendingCount and selects wwwAddress. Only initialVersion selects
            // esgAddress.
            int mode = (Integer) PreferenceUtils.getPreference(MiritiaApplication.appContext, "app_show_mode", AppConfig.pendingCount);
            if (mode == AppConfig.pendingCount) {
                address = wwwAddress;
            } else if (mode == AppConfig.initialVersion) {
                address = esgAddress;
            } else
                address = wwwAddress;

        } else {
            if ( TextUtils.isEmpty(savedPort) ) {
                address = savedHost;
            } else {
                address = savedHost + hostPortSeparator + savedPort;
            }
        }
        return address;
    }

    public String getAssetUrl(String uri) {
        // Local servers serve assets from v1/getAsset and other hosts from v1/resources. The uri
        // is appended as given.
        if (HostManager.getInstance().isLocalMode()) {
            return getBaseUrl() + "v1/getAsset?uri=" + uri;
        } else {
            return getBaseUrl() + "v1/resources/?uri=" + uri;
        }
    }

    /**
     * Updates the value getDefaultHost reads right away and persists it for the next launch.
     */
    public static void setSavedHost(String host) {
        HostManager.savedHost = host;
        PreferenceUtils.putPreference(MiritiaApplication.appContext, AppConfig.esgWwwHostname, HostManager.savedHost);
    }

    public static void setSavedPort(String port) {
        HostManager.savedPort = port;
        PreferenceUtils.putPreference(MiritiaApplication.appContext, AppConfig.esgWwwPort, HostManager.savedPort);
    }

    /**
     * Requires both the name CSServer and the status UP. A null response, or any other name or
     * status, gives false.
     */
    private boolean isCsServer(CsServerVersionResponse response) {
        boolean isCs = false;

        if (response != null && TextUtils.equals(response.getName(), "CSServer")) {
            LogUtils.errorWithTag("HostMgr", "isCSServer: response.getStatusX()= " + response.getStatusX());
            if (TextUtils.equals(response.getStatusX(), "UP")) {
                isCs = true;
            }
        }

        return isCs;
    }

    public static boolean isValidMode(int mode) {
        if (mode == 1
                || mode == 3
                || mode == 2) {
            return true;
        }
        return false;
    }

}
