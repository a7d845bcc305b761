/*
 * Tests whether a point lies inside a polygon given as an ordered vertex list. It traces the
 * vertices into a java.awt.geom.GeneralPath and asks the path whether it contains the point. A
 * main method runs one eight-vertex sample and prints the answer.
 */
package com.ixnetro.common.util;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MapTools {
    private static transient Log logger = LogFactory.getLog(MapTools.class);

    /**
     * pt坐标是否在polygon区域内
     *
     * @param pt      坐标
     * @param polygon 区域
     * @return 是否在区域内
     */
    public static boolean checkWithJdkGeneralPath(Point2D.Double pt, java.util.List<Point2D.Double> polygon) {
        // The no-argument GeneralPath uses the non-zero winding rule, and that rule decides
        // containment for polygons whose edges cross.
        java.awt.geom.GeneralPath p = new java.awt.geom.GeneralPath();

        // The list must hold at least one vertex; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        Point2D.Double first = polygon.get(0);
        p.moveTo(first.x, first.y);
        for (int i = 1; i < polygon.size(); i++) {
            Point2D.Double d = polygon.get(i);
            p.lineTo(d.x, d.y);
        }
        // The path returns to the first vertex and is then closed, so callers need not repeat the
        // first vertex at the end of the list.
        p.lineTo(first.x, first.y);
        p.closePath();

        // Points exactly on an edge follow the java.awt.Shape insideness rule, so boundary points
        // are not all reported as inside.
        return p.contains(pt);
    }

    public static void main(String[] args) {
        List<Point2D.Double> polygon = new ArrayList<Point2D.Double>();
        double x1 = 121.476680;
        double y1 = 31.239189;
        Point2D.Double point1 = new Point2D.Double(x1, y1);
        polygon.add(point1);

        double x2 = 121.476629;
        double y2 = 31.239765;
        Point2D.Double point2 = new Point2D.Double(x2, y2);
        polygon.add(point2);

        double x3 = 121.478292;
        double y3 = 31.240210;
        Point2D.Double point3 = new Point2D.Double(x3, y3);
        polygon.add(point3);

        double x4 = 121.478550;
        double y4 = 31.240068;
        Point2D.Double point4 = new Point2D.Double(x4, y4);
        polygon.add(point4);

        double x5 = 121.478689;
        double y5 = 31.239980;
        Point2D.Double point5 = new Point2D.Double(x5, y5);
        polygon.add(point5);

        double x6 = 121.478931;
        double y6 = 31.239201;
        Point2D.Double point6 = new Point2D.Double(x6, y6);
        polygon.add(point6);

        double x7 = 121.477836;
        double y7 = 31.238902;
        Point2D.Double point7 = new Point2D.Double(x7, y7);
        polygon.add(point7);

        double x8 = 121.476796;
        double y8 = 31.238696;
        Point2D.Double point8 = new Point2D.Double(x8, y8);
        polygon.add(point8);

        double x = 121.477855;
        double y = 31.239226;
        Point2D.Double point = new Point2D.Double(x, y);

        System.out.println(MapTools.checkWithJdkGeneralPath(point, polygon));

    }
}
