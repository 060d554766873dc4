/*
 * Holds no fields or methods; nothing client-side is configured here.
 */
package com.cydarex.calittletalks.config;

public class ClientConfig {
}
