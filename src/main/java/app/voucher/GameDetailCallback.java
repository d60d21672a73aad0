package app.voucher;

import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;

import com.nearme.play.net.core.responsor.ResponseError;

/**
 * 游戏详情返回的回调接口
 * */
public interface GameDetailCallback {
	

	/**
	 * 游戏详情接口返回回调
	 * @param gameDetailRsp 游戏详情接口返回的数据实体
	 */
	public void onGameDetail(GameDetailRsp gameDetailRsp, String session);
	
	/**
	 * @param error 失败的数据实体
	 */
	public void onFailure(ResponseError error);
}
