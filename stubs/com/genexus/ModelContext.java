// Stand-in for the app runtime (not in this repository): the model context handed to data-store helpers.
package com.genexus;

public class ModelContext {
}
