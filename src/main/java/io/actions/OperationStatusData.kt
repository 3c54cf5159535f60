package io.actions

import com.evnovik.typography.fragment.OperationStatusFragment

/** An operation status as OperationStatusAdapter reads it: the typename and the fragment's fields. */
class OperationStatusData(@JvmField val typename: String, @JvmField val operationStatusFragment: OperationStatusFragment)
