package app.download;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger2;

/**
 * 加解密工具
 */
public class CryptoUtil
{

	/**
	 * @param hybirdEncrypt
	 * @param key
	 * @param data
	 * @return
	 */
	public static String encrypt(boolean hybirdEncrypt, String key, String data)
	{
		try
		{
			byte[] result = doEncrypt(hybirdEncrypt, key.getBytes(), data.getBytes());
			return toHex(result);
		}
		catch (Throwable e)
		{
			Logger2.error(e);
		}
		return null;
	}

	private static final String HEX = "0123456789ABCDEF";

	private static String toHex(byte[] buf)
	{
		if (buf == null)
		{
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++)
		{
			result.append(HEX.charAt((buf[i] >> 4) & 0x0f)).append(HEX.charAt(buf[i] & 0x0f));
		}
		return result.toString();
	}

	/**
	 * Check whether the OAPS version code of the given package is at least 313.
	 *
	 * @param context
	 * @param oapsPkg
	 * @return true if the specific OAPS version supports
	 */
	protected static boolean isVersionSupported(Context context, String oapsPkg)
	{
		int version = PackageMeta.getMetaInt(context, "oaps_version_code", oapsPkg);
		return version >= 313;
	}

	/**
	 * 加密
	 * 
	 * @param hybridEncrypt
	 * @param key
	 * @param data
	 * @return
	 */
	private static byte[] doEncrypt(boolean hybridEncrypt, byte[] key, byte[] data)
	{
		try
		{
			String cipherAlgorithm = CipherConfig.getAlgorithm();
			String cipherTransformation = CipherConfig.getTransformation();
			SecretKeySpec skeySpec = new SecretKeySpec(key, cipherAlgorithm);
			Cipher cipher;
			if (hybridEncrypt)
			{
				cipher = Cipher.getInstance(cipherTransformation);
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(skeySpec.getEncoded(), 0, 16));
			}
			else
			{
				cipher = Cipher.getInstance(cipherAlgorithm);
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			}
			return cipher.doFinal(data);
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	// 原样抛出异常, 不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
