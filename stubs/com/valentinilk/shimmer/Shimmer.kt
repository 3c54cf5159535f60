// Stand-in for compose-shimmer's Shimmer: the bounds it was remembered for.
package com.valentinilk.shimmer

class Shimmer(val bounds: Any?)
