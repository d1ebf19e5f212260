// Stands in for the Dorlebex ad/content SDK's banner event (no member is used).
package com.dorlebex.sdk.api.ui_views.events;

public class BannerEvent {
}
