/*
 * An InstaUser plus an isSelect flag, false by default.
 */
package com.priverex.profile.bean;

public class FavoriteItem extends InstaUser {

    public boolean isSelect = false;
}
