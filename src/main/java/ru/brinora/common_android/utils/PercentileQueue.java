package ru.brinora.common_android.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import org.apache.commons.collections4.queue.CircularFifoQueue;

/*
    Class can use for holding data and check the last value if it is not correct:
    - too lower data log than lower
    - to higher date log than above
 */
public final class PercentileQueue {

    /*
    filter by percentiles Upper and Down Bounds
     */
    private static final float UPPER_BOUND = 0.9f;
    private static final float DOWN_BOUND = 0.1f;
    /**
     * Values lying more than this far outside the percentile band are rejected.
     */
    private static final float THRESHOLD = 50f;

    private final int queueSize;
    private final Queue< Float > mQueue;

    private float lastAddValue = 0f;

    public PercentileQueue( final int queueSize ) {
        this.queueSize = queueSize;
        // Holds at most queueSize values and drops the oldest when full. queueSize must be
        // positive.
        mQueue = new CircularFifoQueue<>( queueSize );
    }

    public float getLastValue(){
       return lastAddValue;
    }

    public Queue< Float > getQueue(){
        return mQueue;
    }

    private boolean add( final float value ){
        final Float evicted = mQueue.size() == queueSize ? mQueue.peek() : null;
        mQueue.add( value );
        // Every value is accepted until the queue is half full. With queueSize 10, filtering
        // starts at the fifth value.
        if ( mQueue.size() < ( queueSize / 2 ) ) {
            //накапливаем выборку значений
            return true;
        }
        // The candidate is already queued, so it counts toward its own percentiles. If the queue
        // was full, the oldest value it evicted is put back when it is rejected.
        if ( isFilterOut( value ) ){
            // значение не подходит - удалим из вернем не принимать
            mQueue.remove( value );
            // remove drops the first equal element, searching from the oldest.
            if ( evicted != null ) {
                final List< Float > rest = new ArrayList<>( mQueue );
                mQueue.clear();
                mQueue.add( evicted );
                mQueue.addAll( rest );
            }
            return false;
        }
        return true;
    }

    public boolean addValue( final float value ) {
        final boolean result = add( value );
        if ( result ) {
            // Only accepted values change what getLastValue returns.
            lastAddValue = value;
        }
        return result;
    }

    private boolean isFilterOut( final float value ) {
        // Works on a copy, so the sort in excelPercentile leaves the queue order alone.
        final List< Float > queueList = new ArrayList<>( mQueue );
        // For the values 10, 20, 30, 40, 50 the bounds are 14 and 46, so values below -36 or above
        // 96 are rejected.
        return ( value + THRESHOLD < excelPercentile( queueList, DOWN_BOUND ) ||
                ( value > excelPercentile( queueList, UPPER_BOUND ) + THRESHOLD ) );
    }

    private double excelPercentile( final List< Float > values, final float percent ) {
        // linear interpolation between the two closest ranks of the sorted values

        Collections.sort( values );

        // Percent 0.9 of five sorted values gives pt 3.6, fl 3, and 40 + 0.6 × (50 − 40) = 46.
        final float pt = percent * ( values.size() - 1 );
        final int fl = ( int ) Math.floor( pt );

        double value;

        // Reached only for a negative percent.
        if ( fl < 0 ) {
            value = values.get( 0 );
        } else if ( fl < ( values.size() - 1 ) ) {
            value = values.get( fl ) + ( double ) ( pt - fl ) * ( values.get( fl + 1 ) - values.get( fl ) );
        } else {
            value = values.get( ( values.size() - 1 ) );
        }

        return value;
    }

    /**
     * Sorts the caller's list in place. An empty list gives 0. Percent must lie in 0..1, or the
     * index runs past the list.
     */
    public static float calcPercentile( final List< Float > values, final float percent ) {
        if ( values.isEmpty() ) {
            return 0.0f;
        }

        Collections.sort( values );

        final int n = values.size();
        final float pt = percent * ( n - 1 );
        // p is the 1-based rank. Percent 0.9 of five values gives p 4.6 and the same 46 as
        // excelPercentile.
        final float p = pt + 1;
        final float result;

        if ( p == 1.0 ) {
            result = values.get( 0 );
        } else if ( p == n ) {
            result = values.get( n - 1 );
        } else {
            final float ip = ( int ) p;
            final float pp = p - ip;
            final float prev = values.get( ( int ) ( ip ) - 1 );
            final float curr = values.get( ( ( int ) ( ip ) ) );

            result = prev + pp * ( curr - prev );
        }

        return result;
    }
}
