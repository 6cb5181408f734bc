/*
 * Converts one day's sales analytics into a ChartDrawer ready for AnalyticsView. bindData records
 * the quantity and amount bounds and splits each entry into parallel quantity and amount lists.
 * initChartDrawer then configures a drawer in the order it requires, setting the point count
 * before the graph data. State persists in fields across calls, so a null argument returns the
 * drawer an earlier call built, or null if there is none.
 */
package net.sytador.qsm.view.chart;

import android.content.Context;

import java.util.ArrayList;

import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.chart.data.SalesBpvData;
import net.sytador.qsm.view.chart.data.SalesQtyData;

public class QsmChartDataHelper {

    /**
     * This is the size of the incoming list counting null entries, while the lists below skip
     * them. If any entry is null, the sizes differ and ChartDrawer drops both series.
     */
    private int mDatePointCounts;
    
    /**
     * Padding in dp, converted to pixels when the drawer is configured.
     */
    private int cahrtPaddingDp = 30;
    
    private int mMaxQtyPoint;
    private int mMinQtyPoint;
    
    private double mMaxBpvPoint;
    private double mMinBpvPoint;

    private ArrayList<SalesQtyData> qtyDatas;
    private ArrayList<SalesBpvData> bpvDatas;
    
    private ChartDrawer mChartDrawer;
    
    
    public ChartDrawer bindData(Context context, MainViewDataInfo.SalesAnalyticsInfoForDay data) {
        if (data != null) {
            mChartDrawer = new ChartDrawer(context);
            
            // 1. qty max, min, bpv max, min
            setQtyPoint(data.getMaxNetQty(), data.getMinNetQty());
            setBpvPoint(data.getMaxNetBpv(), data.getMinNetBpv());
            
            // 2. set QTY Data
            initQtyData(data.getSalesAnalyticsInfoList());
            
            initChartDrawer(context);
        }
        return mChartDrawer;
    }
    
    private void initChartDrawer(Context context) {
        mChartDrawer = new ChartDrawer(context);
        // Must come before the graph data setters, which accept only lists of exactly this size.
        mChartDrawer.setHorAxisCount(mDatePointCounts);
        mChartDrawer.setLeftVerAxisValues(mMaxQtyPoint, mMinQtyPoint);
        mChartDrawer.setRightVerAxisValues(mMaxBpvPoint, mMinBpvPoint);
        mChartDrawer.setPadding(QsmUtils.dipToPx(context, cahrtPaddingDp));
        
        mChartDrawer.setLeftGrahpData(qtyDatas);
        mChartDrawer.setRightGrahpData(bpvDatas);
    }
    
    private void initQtyData(ArrayList<MainViewDataInfo.SalesAnalyticsInfo> salesAnalyticsInfoList) {
        // A null or empty list leaves the count and lists as they were, so a fresh helper yields a
        // drawer that draws the frame and axis labels but no lines.
        if(salesAnalyticsInfoList != null && salesAnalyticsInfoList.size() > 0) {
            mDatePointCounts = salesAnalyticsInfoList.size();
            qtyDatas = new ArrayList<>();
            bpvDatas = new ArrayList<>();
            
            for(MainViewDataInfo.SalesAnalyticsInfo data : salesAnalyticsInfoList) {
                if(data != null) {
                    SalesQtyData qtyData = new SalesQtyData(data.getDate(), data.getNetQty());
                    qtyDatas.add(qtyData);
                    
                    SalesBpvData bpvData = new SalesBpvData(data.getDate(), data.getNetBpv());
                    bpvDatas.add(bpvData);
                    
                }
            }
        }
    }

    private void setQtyPoint(int maxQty, int minQty) {
        this.mMaxQtyPoint = maxQty;
        this.mMinQtyPoint = minQty;
    }
    
    private void setBpvPoint(double maxBpvPoint, double minBpvPoint) {
        this.mMaxBpvPoint = maxBpvPoint;
        this.mMinBpvPoint = minBpvPoint;
    }

}
