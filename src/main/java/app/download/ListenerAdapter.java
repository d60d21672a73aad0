/*
 * Forwards every single-entry and whole-map callback to the owning BaseStorage, tagging it with
 * the numeric code that its notify methods switch on to pick which listener callback runs.
 */
package app.download;

import java.util.Map;

import oaps.download.DownloadInfo;

/**
 * 转发到BaseStorage: 1-插入 2-改变 3-删除, 4-6 为对应的map操作
 */
class ListenerAdapter implements CardErrorReporter
{

	/**
	 * The storage whose registered listeners receive the forwarded events.
	 */
	final BaseStorage	outer;

	ListenerAdapter(BaseStorage b)
	{
		this.outer = b;
	}

	@Override
	public void onInsert(String key, DownloadInfo value)
	{
		outer.notifyListeners(key, value, 1);
	}

	@Override
	public void onChange(String key, DownloadInfo value)
	{
		outer.notifyListeners(key, value, 2);
	}

	@Override
	public void onDelete(String key, DownloadInfo value)
	{
		outer.notifyListeners(key, value, 3);
	}

	@Override
	public void onMapInsert(Map<String, DownloadInfo> inserts)
	{
		outer.notifyMapListeners(inserts, 4);
	}

	@Override
	public void onMapChange(Map<String, DownloadInfo> changes)
	{
		outer.notifyMapListeners(changes, 5);
	}

	@Override
	public void onMapDelete(Map<String, DownloadInfo> deletes)
	{
		outer.notifyMapListeners(deletes, 6);
	}
}
