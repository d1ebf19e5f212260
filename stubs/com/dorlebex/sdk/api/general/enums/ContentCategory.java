// Stands in for the Dorlebex ad/content SDK's content categories (no value is used).
package com.dorlebex.sdk.api.general.enums;

public enum ContentCategory {
}
