// Stand-in for AMap's geocoding service: a forward geocode's answer, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
