package battle;

/**
 * The device's identifiers as the web page's getDeviceId reads them (serialised with nulls kept).
 */
public class BattleCallback {

    private final String imei;
    private final String ouid;
    private final String duid;
    private final String guid;
    private final String auid;
    private final String apid;

    public BattleCallback(String imei, String ouid, String duid, String guid, String auid, String apid) {
        this.imei = imei;
        this.ouid = ouid;
        this.duid = duid;
        this.guid = guid;
        this.auid = auid;
        this.apid = apid;
    }
}
