// Stand-in for the Facebook SDK's GraphResponse: the response of a Graph request (its object is handed on beside it).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
