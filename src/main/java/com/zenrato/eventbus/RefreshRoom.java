package com.zenrato.eventbus;

/**
 * <br> ClassName:   RefreshRoom
 * <br> Description: 刷新房间
 */

public class RefreshRoom {
}
