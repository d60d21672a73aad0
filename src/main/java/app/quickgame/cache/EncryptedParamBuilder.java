/*
 * Builds the req_url value for cache requests, choosing the encrypted or plain form by the
 * installed platform version.
 */
package app.quickgame.cache;

import android.content.Context;

import app.instant.InstantUtils;

import crypto.GameCacheCrypto;

public class EncryptedParamBuilder {
   // Platform versions from 40100 on receive the encrypted form
   public static String buildParam(Context context, String request, String uri) {
      // GameCacheManager sets its encrypt flag with the same 40100 threshold, so the flag always
      // matches the form chosen here.
      return InstantUtils.getVersionCode(context) >= 40100 ? GameCacheCrypto.encrypt(request, uri) : GameCacheCrypto.buildPlain(request, uri);
   }
}
