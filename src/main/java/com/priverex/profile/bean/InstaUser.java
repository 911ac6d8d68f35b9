/*
 * User record persisted with ORMLite, where each annotated field maps to a column. id is generated
 * by the database when the row is created.
 */
package com.priverex.profile.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class InstaUser implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public long createAt;

    @DatabaseField
    public long pk;

    @DatabaseField
    public String username;

    @DatabaseField
    public String full_name;

    @DatabaseField
    public boolean is_private = false;

    @DatabaseField
    public boolean is_verified = false;

    @DatabaseField
    public String profile_pic_url;

    @DatabaseField
    public String profile_pic_id;

    /**
     * Copies only the profile fields: id and createAt are left at 0 on the new item.
     */
    public FavoriteItem toFavoriteItem() {
        FavoriteItem favoriteItem = new FavoriteItem();
        favoriteItem.is_private = is_private;
        favoriteItem.is_verified = is_verified;
        favoriteItem.pk = pk;
        favoriteItem.profile_pic_id = profile_pic_id;
        favoriteItem.profile_pic_url = profile_pic_url;
        favoriteItem.username = username;
        favoriteItem.full_name = full_name;
        return favoriteItem;
    }
}
