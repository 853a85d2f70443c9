/*
 * Lazily yields consecutive integers from a closure holding startValue and count, run as a
 * resumable state machine in moveNext. On the first call, value is set to startValue. Each later
 * call increments value and yields it for as long as it stays below count.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

class Enumerable$8$1 extends EnumeratorImpl__1<Integer> {

	final Enumerable$8 outer;
	private final Enumerable.__closure_Enumerable_Range closure;
	public Object current;
	/**
	 * Resume point: 0 before the first call, 3 after a yield, and -2 after the end. State 4
	 * performs the increment on the call that follows each yield, so value still equals current
	 * between calls.
	 */
	public int state = 0;
                

	Enumerable$8$1(Enumerable$8 outerInstance, TypeInfo valueTypeClass, Enumerable.__closure_Enumerable_Range closure)
	{        
		super(valueTypeClass);

		this.outer = outerInstance;
		this.closure = closure;		
	}

        public Object getCurrentObject() { return current; }
        public Integer getCurrent() { return (Integer)current; }


        public boolean moveNext() {
                while (true) {
                        switch (state) {
                                case 0:
                                        state = 1;
                                        break;
                                case 1:
                                        closure.value = closure.startValue;
                                        state = 5;
                                        break;
                                case 2:
                                        // Autoboxes value into an Integer, which getCurrent casts
                                        // back.
                                        current = closure.value;
                                        state = 3;
                                        return true;
                                case 3:
                                        state = 4;
                                        break;
                                case 4:
                                        closure.value++;
                                        state = 5;
                                        break;
                                case 5:
                                        // The bound compares the running value with count itself.
                                        // With startValue 2 and count 5 this yields 2, 3 and 4,
                                        // and with startValue at or above count it yields nothing.
                                        if (closure.value < closure.count) {
                                                state = 2;
                                                break;
                                        }
                                        state = 6;
                                        break;
                                case 6:
                                        state = -2;
                                        break;
                                case -2:
                                        return false;
                                default:
                                        return false;
                        }
                }
        }
}
