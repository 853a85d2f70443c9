// Stand-in for the app runtime (not in this repository): the request context handed to data-store helpers.
package com.genexus;

public interface IHttpContext {
}
