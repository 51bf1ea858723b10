/*
 * Finds totals at or just above an amount that can be formed from a set of cash denominations,
 * returning up to four distinct values in ascending order. suggestAmounts removes duplicates and
 * sorts largest first, sets aside whole multiples of the denominations' least common multiple and
 * rounds the rest up to their greatest common divisor. buildDenominationInfos then bounds each
 * denomination, and enumerateCombinations recurses from the largest to the smallest, letting
 * tryAddCombination close a branch when the remainder is an exact multiple of the next
 * denomination. Every method catches and logs exceptions, falling back to an empty or default
 * result.
 */
package vn.com.cyretro.android_cukcuklite.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CashSuggestion {

    /**
     * Cap on the distinct totals returned by extractDistinctValues.
     */
    private static int maxSuggestions = 4;

    /**
     * Example with denominations 50, 20, 10 and amount 347: the LCM is 100 and 347 / 100 gives 3,
     * so 200 is set aside; 147 rounds up to 150 with GCD 10; the totals 150 and 160 come back as
     * 350 and 360.
     */
    public static List<Double> suggestAmounts(List<Double> denominations, double amount) {
        List<Double> result = new ArrayList<>();
        try {
            if (denominations != null && denominations.size() > 0) {
                int multi;
                double extraAmount;
                // A new list from here on, so the sort below leaves the caller's list in its
                // order.
                denominations = removeDuplicates(denominations);

                sortDescending(denominations);

                extraAmount = 0;
                if (amount > denominations.get(0)) {
                    double smallestMultiple = findSmallestMultiple(denominations);
                    if (amount > smallestMultiple) {
                        // With a quotient of 2 or more, all but one LCM block is set aside; each
                        // block is an exact multiple of every denomination.
                        if (PreciseNumber.divide2(amount, smallestMultiple).getIntValue() > 1) {
                            multi = PreciseNumber.divide2(amount, smallestMultiple).getIntValue();
                            extraAmount = (multi - 1) * smallestMultiple;
                        }
                    }

                    amount = PreciseNumber.subtract2(amount, extraAmount).getValue();
                }
                double gcd = gcdOfList(denominations);

                // Totals are always multiples of the GCD, so the amount is rounded up to the next
                // one, e.g. 147 with GCD 10 becomes (14 + 1) × 10 = 150.
                double modAmount = PreciseNumber.remainder2(amount, gcd).getValue();
                if (modAmount != 0) {
                    amount = (PreciseNumber.divide2(amount, gcd).getIntValue() + 1) * gcd;
                }

                List<Double> suggestions = buildCombinations(amount, denominations);
                Collections.sort(suggestions);

                for (Double suggestion : suggestions) {
                    // Adds the set-aside blocks back to each total.
                    result.add(PreciseNumber.add2(suggestion, extraAmount).getValue());
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    /**
     * Expects a non-empty list sorted largest first; an empty list throws at get(0), which is
     * logged and gives an empty result.
     */
    public static List<Double> buildCombinations(double amount, List<Double> denominations) {
        List<Double> result = new ArrayList<>();
        try {
            List<DenominationInfo> denominationInfos = buildDenominationInfos(denominations);

            List<Combination> combinations = new ArrayList<Combination>();

            final DenominationInfo firstDenominationInfo = denominationInfos.get(0);
            HashMap<Double, Integer> counts = new HashMap<>();
            enumerateCombinations(combinations, 0, counts, amount, firstDenominationInfo, denominationInfos);
            result = extractDistinctValues(combinations);

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return result;
    }

    /**
     * Sorts by total ascending and keeps the first of each equal total, e.g. 150, 160, 150, 150
     * gives 150, 160.
     */
    public static List<Double> extractDistinctValues(List<Combination> combinations) {
        List<Double> result = new ArrayList<>();
        try {
            if (combinations.size() > 0) {
                boolean sortByCountFirst = false;

                if (sortByCountFirst) {
                    Collections.sort(combinations, new Comparator<Combination>() {
                        @Override
                        public int compare(Combination c1, Combination c2) {
                            int sum1 = 0;
                            for (int n : c1.getCounts().values()) {
                                sum1 += n;
                            }
                            int sum2 = 0;
                            for (int n : c2.getCounts().values()) {
                                sum2 += n;
                            }
                            if (sum1 > sum2)
                                return 1;
                            if (sum1 < sum2)
                                return -1;
                            return Double.compare(c1.getValue(), c2.getValue());
                        }
                    });
                } else {
                    Collections.sort(combinations, new Comparator<Combination>() {
                        @Override
                        public int compare(Combination c1, Combination c2) {
                            return Double.compare(c1.getValue(), c2.getValue());
                        }
                    });
                }

                for (Combination combination : combinations) {
                    if (!result.contains(combination.getValue())) {
                        result.add(combination.getValue());
                        if (result.size() == maxSuggestions) {
                            return result;
                        }
                    }
                }

            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }


    /**
     * Depth-first search at one denomination level: amount is what is left to cover and sum is
     * what is already counted. Each count, from the highest down to 0, either covers the amount
     * and records a total, or passes the remainder to the next smaller level. With 50, 20, 10 and
     * 150 this records 150 (three 50s), 160 (two 50s, three 20s) and 150 twice more via 20s and
     * 10s.
     */
    public static void enumerateCombinations(List<Combination> combinations, double sum, HashMap<Double, Integer> counts, double amount, DenominationInfo currentDenominationInfo, List<DenominationInfo> denominationInfos) {
        try {

            // Remainders above this level's maxValue are not covered here; the first level's
            // maxValue is Double.MAX_VALUE.
            if (amount <= currentDenominationInfo.getMaxValue()) {
                double limitedAmount = amount;
                if (currentDenominationInfo.getLimit() < amount) {

                    limitedAmount = currentDenominationInfo.getLimit();
                }

                // minCount holds the highest count tried: limitedAmount over the denomination,
                // rounded up, or 1 if it is at most one unit; 50 left with 20s gives 2 + 1 = 3.
                int minCount = 1;
                if (limitedAmount > currentDenominationInfo.getDenomination()) {
                    if (PreciseNumber.remainder2(limitedAmount, currentDenominationInfo.getDenomination()).getValue() == 0) {
                        minCount = PreciseNumber.divide2(limitedAmount, currentDenominationInfo.getDenomination()).getIntValue();
                    } else {
                        minCount = PreciseNumber.divide2(limitedAmount, currentDenominationInfo.getDenomination()).getIntValue() + 1;
                    }
                }

                for (int countDenominationInfo = minCount; countDenominationInfo >= 0; countDenominationInfo--) {

                    // Each count gets its own map, since tryAddCombination and Combination keep
                    // the map they receive and later puts would overwrite stored counts.
                    HashMap<Double, Integer> countsCopy = new HashMap<>();
                    for (Map.Entry<Double, Integer> kvp : counts.entrySet()) {
                        countsCopy.put(kvp.getKey(), kvp.getValue());
                    }
                    countsCopy.put(currentDenominationInfo.getDenomination(), countDenominationInfo);
                    double partial = PreciseNumber.multiply2(countDenominationInfo, currentDenominationInfo.getDenomination()).getValue();
                    double newSum = PreciseNumber.add2(sum, partial).getValue();
                    if (partial >= amount) {
                        combinations.add(new Combination(newSum, countsCopy));
                    } else {
                        double remainingAmount = PreciseNumber.subtract2(amount, partial).getValue();
                        // Recurses only if a smaller level exists, the remainder fits its
                        // maxValue, and tryAddCombination did not record an exact fill; indexOf
                        // matches by reference, as DenominationInfo does not override equals. At
                        // the last level an uncovered remainder is dropped.
                        if (((denominationInfos.indexOf(currentDenominationInfo) < (denominationInfos.size() - 1) && remainingAmount <= denominationInfos.get(denominationInfos.indexOf(currentDenominationInfo) + 1).getMaxValue()) && tryAddCombination(combinations, newSum, remainingAmount, countsCopy, currentDenominationInfo.getDenomination(), currentDenominationInfo.getMultiples()))) {
                            enumerateCombinations(combinations, newSum, countsCopy, remainingAmount, denominationInfos.get(denominationInfos.indexOf(currentDenominationInfo) + 1), denominationInfos);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Returns false when it records a combination itself, true when the caller should recurse.
     * When each smaller denomination divides the one before it, or only one remains, and the
     * remainder divides evenly by the largest, that denomination alone fills it, e.g. 100 left
     * with 20, 10 records five 20s.
     */
    public static boolean tryAddCombination(List<Combination> combinations, double sum, double amount, HashMap<Double, Integer> counts, double minDenomination, List<Double> multiples) {
        try {
            boolean trySmallerDenomination = false;

            for (double multiple : multiples) {
                if (multiples.indexOf(multiple) < (multiples.size() - 1)) {
                    // A break in the chain, such as 50 then 20, leaves the choice to the
                    // recursion.
                    if (PreciseNumber.remainder2(multiple, multiples.get(multiples.indexOf(multiple) + 1)).getValue() != 0) {
                        trySmallerDenomination = true;
                        break;
                    }
                }
            }

            if (multiples.size() > 1 && trySmallerDenomination) {
                return true;
            } else {
                // use the first multiple only if the remaining amount divides evenly by it
                if (PreciseNumber.remainder2(amount, multiples.get(0)).getValue() == 0) {
                    // BigDecimal.divide is exact here because the remainder check just passed.
                    counts.put(multiples.get(0), BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(multiples.get(0))).intValue());
                    combinations.add(new Combination(BigDecimal.valueOf(sum).add(BigDecimal.valueOf(amount)).doubleValue(), counts));

                    // don't try any other values
                    return false;
                } else {
                    return true;
                }
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return true;
    }

    /**
     * Input is largest first. limit is the LCM with the previous, larger denomination; count is
     * the units needed to reach it; multiples are all later denominations; maxValue sums
     * denomination × count from this entry to the end. For 50, 20, 10: limits MAX, 100, 20; counts
     * MAX, 5, 2; maxValues MAX, 120, 20.
     */
    public static List<DenominationInfo> buildDenominationInfos(List<Double> denominations) {
        List<DenominationInfo> result = new ArrayList<>();
        try {
            for (int i = 0; i < denominations.size(); i++) {
                DenominationInfo denominationInfo = new DenominationInfo();
                denominationInfo.setDenomination(denominations.get(i));

                if (i == 0) {
                    denominationInfo.setLimit(Double.MAX_VALUE);
                    denominationInfo.setCount(Integer.MAX_VALUE);
                } else {
                    List<Double> pair = new ArrayList<>();
                    pair.add(denominations.get(i - 1));
                    pair.add(denominations.get(i));
                    double smallestMultiple = findSmallestMultiple(pair);
                    denominationInfo.setLimit(smallestMultiple);
                    // The pair's LCM is built to divide by this denomination, so the first branch
                    // is the usual one: 100 / 20 = 5.
                    if (smallestMultiple > denominationInfo.getDenomination()) {
                        if (PreciseNumber.remainder2(smallestMultiple, denominationInfo.getDenomination()).getValue() == 0) {
                            denominationInfo.setCount(BigDecimal.valueOf(smallestMultiple).
                                    divide(BigDecimal.valueOf(denominationInfo.getDenomination())).intValue());
                        } else {
                            denominationInfo.setCount(1 + BigDecimal.valueOf(smallestMultiple).
                                    divide(BigDecimal.valueOf(denominationInfo.getDenomination())).intValue());
                        }
                    } else {
                        denominationInfo.setCount(1);
                    }
                }

                // only include multiples less than this denomination
                List<Double> multiples = new ArrayList<>();
                for (int j = i + 1; j < denominations.size(); j++) {
                    multiples.add(denominations.get(j));
                }
                denominationInfo.setMultiples(multiples);

                result.add(denominationInfo);
            }

            // Second pass, once every count is set; the first entry stays Double.MAX_VALUE instead
            // of summing its Integer.MAX_VALUE count.
            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    result.get(i).setMaxValue(Double.MAX_VALUE);
                } else {
                    if (i == result.size() - 1) {
                        result.get(i).setMaxValue(result.get(i).getDenomination() * result.get(i).getCount());
                    } else {
                        double sum = 0;

                        for (int j = i; j < result.size(); j++) {
                            sum = BigDecimal.valueOf(sum).add(BigDecimal.valueOf(result.get(j).getDenomination()).
                                    multiply(BigDecimal.valueOf(result.get(j).getCount()))).doubleValue();

                        }
                        result.get(i).setMaxValue(sum);

                    }

                }
            }

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return result;
    }

    /**
     * Folds gcd over the list: gcd(50, 20) = 10, then gcd(10, 10) = 10. One element is its own
     * GCD; an empty list is logged and gives 0.
     */
    public static double gcdOfList(List<Double> denominations) {
        try {
            if (denominations.size() > 1) {
                double current = gcd(denominations.get(0), denominations.get(1));
                if (denominations.size() > 2) {
                    for (int i = 2; i < denominations.size(); i++) {
                        current = gcd(current, denominations.get(i));
                    }
                }
                return current;
            } else {
                return denominations.get(0);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return 0;
    }

    /**
     * Subtraction-based Euclid in BigDecimal, so decimals such as 0.5 subtract exactly: 50, 20 →
     * 30, 20 → 10, 20 → 10, 10 → 10, 0, returning 10. A zero input skips the loop and returns 1.
     */
    public static double gcd(double m, double n) {
        try {
            while (m != 0 && n != 0) {
                if (m > n) {

                    m = BigDecimal.valueOf(m).subtract(BigDecimal.valueOf(n)).doubleValue();
                } else {
                    n = BigDecimal.valueOf(n).subtract(BigDecimal.valueOf(m)).doubleValue();
                }

                if (m == 0)
                    return n;

                if (n == 0)
                    return m;

            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return 1;
    }

    /**
     * LCM by stepping in multiples of the first element until each other element divides it: for
     * 50, 20, 50 fails and 100 passes. One element returns itself; an empty list is logged and
     * gives 0.
     */
    public static double findSmallestMultiple(List<Double> list) {
        try {
            double result = list.get(0);
            while (isNotDivisibleByAny(list, result)) result = BigDecimal.valueOf(result).add(BigDecimal.valueOf(list.get(0))).doubleValue();
            return result;

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return 0;
    }

    /**
     * Index 0 is skipped, as n is always a multiple of it here.
     */
    private static boolean isNotDivisibleByAny(List<Double> list, double n) {
        try {
            for (int i = 1; i < list.size(); i++) {
                if (PreciseNumber.remainder2(n, list.get(i)).getValue() != 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return false;
    }

    public static void sortDescending(List<Double> denominations) {
        try {
            Collections.sort(denominations, new Comparator<Double>() {

                @Override
                public int compare(Double lhs, Double rhs) {
                    return (lhs < rhs) ? 1 : -1;
                }
            });
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Keeps first occurrences in their original order; on an exception the original list is
     * returned.
     */
    public static List<Double> removeDuplicates(List<Double> denominations) {
        try {
            Set<Double> set = new HashSet<>();
            List<Double> newList = new ArrayList<>();
            for (Double element : denominations) {
                if (set.add(element))
                    newList.add(element);
            }
            return newList;
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return denominations;
    }

    /**
     * One result: value is the total and counts maps each denomination to the units used.
     */
    public static class Combination {

        public double getValue() {
            return value;
        }

        private double value;

        public HashMap<Double, Integer> getCounts() {
            return counts;
        }

        private HashMap<Double, Integer> counts;

        public Combination(double value, HashMap<Double, Integer> counts) {
            this.value = value;
            this.counts = counts;
        }
    }

    public static class DenominationInfo {
        private double denomination;
        /**
         * LCM with the next larger denomination, or Double.MAX_VALUE for the largest; caps what a
         * level tries to cover.
         */
        private double limit;
        private int count;
        /**
         * Largest remainder for which the search may move into this level.
         */
        private double maxValue;
        private List<Double> multiples;

        public double getDenomination() {
            return denomination;
        }

        public void setDenomination(double denomination) {
            this.denomination = denomination;
        }

        public double getLimit() {
            return limit;
        }

        public void setLimit(double limit) {
            this.limit = limit;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(double maxValue) {
            this.maxValue = maxValue;
        }

        public List<Double> getMultiples() {
            return multiples;
        }

        public void setMultiples(List<Double> multiples) {
            this.multiples = multiples;
        }
    }


}
