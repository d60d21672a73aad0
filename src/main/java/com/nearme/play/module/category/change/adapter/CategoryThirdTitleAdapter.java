/*
 * Backs a pager with one CategoryContentFragment per tag in the list, and uses each tag's name as
 * the page title. Each fragment gets its own tag id under the key "tagId" and the shared
 * secondTagId under "secondTagId". CategoryContentFragment.asyncInit reads these two keys back, so
 * any key change must be made in both places.
 */
package com.nearme.play.module.category.change.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.module.category.change.fragmen.CategoryContentFragment;

import java.util.List;

import log.Logger2;

public class CategoryThirdTitleAdapter extends FragmentStatePagerAdapter {

    List<TagCategory> tagCategories;
    private final String secondTagId;
    public CategoryThirdTitleAdapter(FragmentManager fm, List<TagCategory> data, String secondTagId) {
        super(fm);
        this.tagCategories = data;
        this.secondTagId = secondTagId;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return tagCategories.size();
    }

    @Override
    public Fragment getItem(int position) {
        CategoryContentFragment fragment = new CategoryContentFragment();
        Bundle bundle = new Bundle();
        // The id is stored as a string because the fragment reads it with getString.
        bundle.putString("tagId", String.valueOf(tagCategories.get(position).getTagId()));
        bundle.putString("secondTagId", secondTagId);
        fragment.setArguments(bundle);
        Logger2.info("TAG","Second Tag Id : "+secondTagId);
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tagCategories.get(position).getName();
    }
}
