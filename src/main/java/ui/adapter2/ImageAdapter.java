/*
 * List component that inflates the splash item layout and shows or hides its logo image according
 * to LogoComponentData items.
 */
package ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.play.standalone.uiwidget.QgImageView;

import app.base.context.ContextComponent;
import model.ListItem;
import model.LogoComponentData;

public class ImageAdapter extends ContextComponent {

	public ImageAdapter(Context ctx, int componentId) {
		super(ctx, componentId);
	}

	@Override
	public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
		ViewHolder holder;
		// On first inflation the holder is stored as the view's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_item_splash,
					parent, false);
			
			holder.imageView = convertView.findViewById(R.id.logo_detail_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Items of other types leave the image as the recycled row last had it; GONE also frees
		// the space the image takes.
		if(null != item && item instanceof LogoComponentData) {
			if(((LogoComponentData)item).isImageVisible()) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}


	private static class ViewHolder {
		QgImageView imageView;
	}
}
