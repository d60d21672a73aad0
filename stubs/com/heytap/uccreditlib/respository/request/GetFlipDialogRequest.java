// Stand-in for the credits SDK's GetFlipDialogRequest: asks for the operations dialog of a page position.
package com.heytap.uccreditlib.respository.request;

public class GetFlipDialogRequest {

    public final String token;
    public final String model;
    public final String clientId;
    public final String ip;
    public final String packageName;
    public final String positionCode;

    public GetFlipDialogRequest(String token, String model, String clientId, String ip, String packageName,
                                String positionCode) {
        this.token = token;
        this.model = model;
        this.clientId = clientId;
        this.ip = ip;
        this.packageName = packageName;
        this.positionCode = positionCode;
    }
}
