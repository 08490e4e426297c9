/*
 * Scores how alike two bitmaps are as an integer percentage. Both inputs are scaled to 200 by 200
 * and compared three ways: cosine similarity of Sobel gradient magnitudes, the share of one
 * image's edge pixels that have an edge in the other within two pixels, and the share of one
 * image's opaque pixels that are opaque in the other. Each part lies between 0 and 1, and a
 * weighted sum turns them into 0 to 100. The first two measures share the grayscale conversion and
 * the gradient routine.
 */
package com.cylelor.drawingboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

public class ImageSimilarityCalculator {
    // 计算两个位图的相似度百分比
    public static int calculateSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null || bitmap2 == null) {
            return 0;
        }

        // 统一图片大小（提高比较效率）
        int targetSize = 200;
        // Scaling ignores aspect ratio, so a 400 by 100 drawing is stretched to a square; every
        // later step indexes both bitmaps with the same width and height, which this step
        // guarantees.
        Bitmap resizedBitmap1 = resizeBitmap(bitmap1, targetSize, targetSize);
        Bitmap resizedBitmap2 = resizeBitmap(bitmap2, targetSize, targetSize);

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 使用多种方法计算相似度，并加权平均
        double structuralScore = calculateStructuralSimilarity(resizedBitmap1, resizedBitmap2);
        double contourScore = calculateContourSimilarity(resizedBitmap1, resizedBitmap2);
        double pixelScore = calculatePixelSimilarity(resizedBitmap1, resizedBitmap2);
        Log.d("score", "structuralScore=" + structuralScore + ","+"contourScore="+contourScore+","+"pixelScore="+pixelScore);

        // 权重分配，可以根据实际效果调整
        return (int)((structuralScore * 0.5 + contourScore * 0.4 + pixelScore * 0.1)*100);
    }



    // 计算结构相似度（SSIM简化版）
    private static double calculateStructuralSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        // 转换为灰度图
        Bitmap gray1 = toGrayscale(bitmap1);
        Bitmap gray2 = toGrayscale(bitmap2);

        // 计算梯度相似度
        double[][] gradient1 = calculateGradient(gray1);
        double[][] gradient2 = calculateGradient(gray2);
        // Gradient magnitudes are never negative, so this cosine stays between 0 and 1.
        return calculateGradientSimilarity(gradient1, gradient2);
    }

    // 计算轮廓相似度
    private static double calculateContourSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        // 检测边缘轮廓
        Bitmap edges1 = detectEdges(bitmap1);
        Bitmap edges2 = detectEdges(bitmap2);

        // 计算轮廓重叠度
        return calculateContourOverlap(edges1, edges2);
    }

    // 计算像素级别的相似度
    private static double calculatePixelSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();

        // 转换为二值图像（基于alpha通道）
        Bitmap binary1 = toBinary(bitmap1, 128);
        Bitmap binary2 = toBinary(bitmap2, 128);

        // 计算像素级别的交集和并集
        int intersection = 0;
        int union = 0;

        int[] pixels1 = new int[width * height];
        int[] pixels2 = new int[width * height];

        binary1.getPixels(pixels1, 0, width, 0, 0, width, height);
        binary2.getPixels(pixels2, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels1.length; i++) {
            // 获取alpha通道值
            int alpha1 = (pixels1[i] >> 24) & 0xff;
            int alpha2 = (pixels2[i] >> 24) & 0xff;

            // Only pixels opaque in the first image are counted, so the ratio is the share of the
            // first image's ink that the second also covers: 1000 such pixels with 700 shared give
            // 0.7. Ink found only in the second image does not lower it, and swapping the
            // arguments can change the result.
            if (alpha1 > 128) {
                union++;
                if (alpha2 > 128) {
                    intersection++;
                }
            }
        }

        return union > 0 ? (double)intersection / union : 0;
    }

    // 调整图片大小
    private static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // 转换为灰度图
    private static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap grayscale = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayscale);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 makes red, green and blue equal and leaves alpha as is, which lets
        // calculateGradient read the red channel alone as intensity.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return grayscale;
    }

    // 转换为二值图像
    private static Bitmap toBinary(Bitmap bitmap, int threshold) {
        Bitmap binary = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Each pixel becomes opaque black when its alpha is above the threshold and transparent
        // otherwise; color is discarded.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = (pixel >> 24) & 0xff;
                binary.setPixel(x, y, alpha > threshold ? Color.BLACK : Color.TRANSPARENT);
            }
        }
        return binary;
    }

    // 计算图像梯度
    private static double[][] calculateGradient(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double[][] gradient = new double[width][height];

        // Sobel算子
        int[][] sobelX = {{-1, 0, 1}, {-2, 0, 2}, {-1, 0, 1}};
        int[][] sobelY = {{-1, -2, -1}, {0, 0, 0}, {1, 2, 1}};

        // The one-pixel border is skipped because the 3 by 3 kernel would reach outside the
        // bitmap, so border entries stay 0; a bitmap narrower or shorter than 3 pixels gives an
        // all-zero array.
        for (int x = 1; x < width - 1; x++) {
            for (int y = 1; y < height - 1; y++) {
                double gradientX = 0;
                double gradientY = 0;

                for (int i = -1; i <= 1; i++) {
                    for (int j = -1; j <= 1; j++) {
                        // 使用红色通道作为强度值
                        int pixel = bitmap.getPixel(x + i, y + j);
                        int intensity = (pixel >> 16) & 0xff;

                        // Example: if the column at i = -1 has intensity 0 and the other two
                        // columns 255, one kernel sums to 0 and the other to 4 × 255 = 1020, so
                        // the magnitude is 1020. Only the magnitude is kept, so it does not matter
                        // which kernel lines up with which axis.
                        gradientX += intensity * sobelX[i + 1][j + 1];
                        gradientY += intensity * sobelY[i + 1][j + 1];
                    }
                }

                gradient[x][y] = Math.sqrt(gradientX * gradientX + gradientY * gradientY);
            }
        }

        return gradient;
    }

    // 计算梯度相似度
    private static double calculateGradientSimilarity(double[][] grad1, double[][] grad2) {
        int width = grad1.length;
        int height = grad1[0].length;
        double dotProduct = 0;
        double norm1 = 0;
        double norm2 = 0;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                norm1 += grad1[x][y] * grad1[x][y];
                norm2 += grad2[x][y] * grad2[x][y];
                dotProduct += grad1[x][y] * grad2[x][y];
            }
        }

        // 计算余弦相似度; an image with no edges at all has nothing in common with the other
        if (norm1 == 0 || norm2 == 0) {
            return 0;
        }
        return dotProduct / (Math.sqrt(norm1) * Math.sqrt(norm2));
    }

    // 检测边缘
    private static Bitmap detectEdges(Bitmap bitmap) {
        // 先转为灰度图
        Bitmap gray = toGrayscale(bitmap);
        Bitmap edges = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(), Bitmap.Config.ARGB_8888);

        // 使用梯度计算边缘
        double[][] gradient = calculateGradient(gray);

        // 阈值处理
        double maxGrad = 0;
        for (int x = 0; x < gradient.length; x++) {
            for (int y = 0; y < gradient[0].length; y++) {
                maxGrad = Math.max(maxGrad, gradient[x][y]);
            }
        }

        // The cut-off is relative to the strongest gradient in this image: a maximum of 1020 puts
        // it at 306. If every gradient is 0, the threshold is 0, the strict test fails everywhere
        // and the result has no edge pixels.
        double threshold = maxGrad * 0.3; // 30%的阈值

        for (int x = 0; x < gradient.length; x++) {
            for (int y = 0; y < gradient[0].length; y++) {
                if (gradient[x][y] > threshold) {
                    edges.setPixel(x, y, Color.BLACK); // 黑色表示边缘
                } else {
                    edges.setPixel(x, y, Color.WHITE); // 白色表示非边缘
                }
            }
        }

        return edges;
    }

    // 计算轮廓重叠度
    private static double calculateContourOverlap(Bitmap edges1, Bitmap edges2) {
        int width = edges1.getWidth();
        int height = edges1.getHeight();
        int overlapPixels = 0;
        int totalEdgePixels = 0;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel1 = edges1.getPixel(x, y);
                int pixel2 = edges2.getPixel(x, y);

                // 黑色表示边缘
                boolean edge1 = pixel1 == Color.BLACK;
                boolean edge2 = pixel2 == Color.BLACK;

                if (edge1) {
                    totalEdgePixels++;

                    // 检查周围像素以处理轻微偏移
                    boolean foundMatch = false;
                    // A 5 by 5 window centred on the pixel tolerates shifts of up to two pixels in
                    // each direction, and the loops stop at the first edge found.
                    for (int i = -2; i <= 2 && !foundMatch; i++) {
                        for (int j = -2; j <= 2 && !foundMatch; j++) {
                            int newX = x + i;
                            int newY = y + j;

                            if (newX >= 0 && newX < width && newY >= 0 && newY < height) {
                                if (edges2.getPixel(newX, newY) == Color.BLACK) {
                                    foundMatch = true;
                                }
                            }
                        }
                    }

                    if (foundMatch) {
                        overlapPixels++;
                    }
                }
            }
        }

        // Like the pixel measure, this is measured from the first image: 400 edge pixels of which
        // 300 have a nearby match give 0.75, and a first image with no edge pixels gives 0.
        return totalEdgePixels > 0 ? (double)overlapPixels / totalEdgePixels : 0;
    }
}
